package app.signin;

/** Adapter for the Sign-in Callbacks */
public class SignInCallbacksAdapter extends SignInCallbacksStub {
  // No-op by default.
  @Override
  public void onResolveAccount(ResolveAccountResponse response) {
  }
}
