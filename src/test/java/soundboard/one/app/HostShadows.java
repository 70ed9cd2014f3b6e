/*
 * Declares Robolectric shadow classes. The three empty ones define no @Implementation methods, so
 * every call falls through to real framework code, while the fourth replaces a single static
 * check.
 */
package soundboard.one.app;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Pass-through shadows, named in robolectric.properties: Robolectric's own tab shadows only record,
 * so these bring back the real TabActivity, TabHost and TabSpec. LocalActivityManager starts a tab's
 * activity through a sandbox check that needs a system context Robolectric lacks.
 */
public class HostShadows {

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(SdkSandboxActivityAuthority.class)
	public static class SandboxAuthorityShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
