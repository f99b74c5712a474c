// Stand-in for the app store's in-app billing: it answers unpaid, always. Nothing is owned and
// no purchase completes.
package tienda;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Tienda {

	/** The products the user owns: none. */
	public static final Set<String> comprados = new HashSet<String>();

	public static boolean tiene(String producto) {
		return comprados.contains(producto);
	}

	/** Asks to buy a product and answers whether the user owns it afterwards. */
	public static boolean comprar(Activity activity, String producto) {
		return tiene(producto);
	}
}
