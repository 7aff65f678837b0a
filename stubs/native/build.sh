#!/bin/sh
# Builds the native stand-ins into $1 with this machine's gcc; $2 holds the JDK's JNI headers.
# The billing SDKs' seven libraries are empty; cocos2dcpp is cocos2dcpp.c.
set -e
here=$(dirname "$0")
mkdir -p "$1"
for lib in casdkjni cmcc_haze cmcc_rusteze dserv egamepay helper identifyapp; do
	gcc -shared -fPIC -x c /dev/null -o "$1/lib$lib.so"
done
gcc -shared -fPIC -I"$2" -I"$2/linux" "$here/cocos2dcpp.c" -o "$1/libcocos2dcpp.so"
