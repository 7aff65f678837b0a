/* Stand-in for the ShouMeng billing SDK's payment method (a billing service, not rebuilt). */
package mobi.shoumeng.sdk.billing;

public enum PaymentMethod {
	SMS
}
