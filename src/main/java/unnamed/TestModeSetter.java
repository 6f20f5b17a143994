/*
 * Turns the flag into 1 or 0 and saves it to shared preferences under a fixed key. It also copies
 * the value into the TestModeState instance when one exists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class TestModeSetter
{
  public static void setTestMode(Context paramContext, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = PrefsHelper.getPreferences(PrefsHelper.getInstance(paramContext).context).edit();
    int i;
    if (!paramBoolean) {
      i = 0;
    } else {
      i = 1;
    }
    // apply writes asynchronously, so the stored value may lag briefly.
    localEditor.putInt("__tnk_0001_", i).apply();
    TestModeState localState = TestModeState.getInstance();
    // With no state object, only the stored preference changes.
    if (localState != null)
    {
      if (!paramBoolean) {
        i = 0;
      } else {
        i = 1;
      }
      localState.testMode = i;
    }
  }
}
