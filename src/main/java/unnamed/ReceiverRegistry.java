/*
 * Contract for registering a broadcast receiver component with flags, failing with
 * ComponentException, and listing component names.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface ReceiverRegistry {

	public void register(Context context, ComponentName receiverComponent,
			int flags) throws ComponentException;

	public List<String> getComponentNames();

}
