/* Stand-in for the ShouMeng billing SDK's listener (a billing service, not rebuilt). */
package mobi.shoumeng.sdk.billing;

public interface BillingSDKListener {
	void onTransactionFinished(PaymentMethod paymentMethod, String transactionNo, double price);

	void onTransactionError(int errorCode, String error);
}
