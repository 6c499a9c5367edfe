package app.signin;

import android.os.IInterface;

/** Client Callbacks for sign-in results. */
public interface SignInCallbacks extends IInterface {
  /** Called when a resolve-account response is delivered. */
  void onResolveAccount(ResolveAccountResponse response);
}
