// Stand-in for the outside payment service (WeChat Pay / Alipay apps): billing, not rebuilt here.
// It takes the order created on the hospital server and always answers unpaid.
package paystub;

public final class PayService {
	private static boolean paid;

	private PayService() {
	}

	/** Hands one order to the payment service; true only when the user paid it. */
	public static boolean pay(String order) {
		return paid;
	}
}
