package app.home;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity from onAttach and the page title.
 */
public class BaseFragment extends Fragment {
  public Activity hostActivity;
  public String title;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The field stays set after onDetach, since nothing here clears it.
    hostActivity = getActivity();
  }
}
