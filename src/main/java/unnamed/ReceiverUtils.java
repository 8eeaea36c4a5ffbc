/*
 * Reports whether the package manager resolves at least one broadcast receiver for an intent,
 * queried with no flags; a null result counts as none.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverUtils {

	public static boolean hasReceivers(Context context, Intent broadcastIntent) {
		
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> receivers =  pm.queryBroadcastReceivers(broadcastIntent, 0);
		return (receivers != null && receivers.size() > 0);
	}

}
