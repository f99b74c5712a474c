// Stand-in for the analytics service: it logs the name of each screen reported.
package analitica;

import android.app.Activity;
import android.util.Log;

public class Analitica {

	public static void pantalla(Activity activity) {
		Log.i("Analitica", activity.getClass().getSimpleName());
	}
}
