/*
 * Turns each RegistrationContract.View call into an action object. Each View method builds one
 * nested action holding its arguments and passes it to the inherited ViewProxy.dispatch. Later,
 * the action's apply casts whatever object it is given to RegistrationContract.View and calls the
 * matching method with the stored values. Every action returns 0 from getKey. The actions differ
 * only in payload, in the View method they call, and in isKept, which is true for nine of the
 * twenty-one action types and false for the other twelve. Every dispatch site passes a (byte)0
 * that the action constructors ignore.
 */
package com.dradatro.android.login.registration;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Every View method is final and does nothing but dispatch, so a subclass cannot act on a View
 * call before it becomes an action.
 */
public class RegistrationContract$ViewViewProxy extends ViewProxy implements RegistrationContract.View {
   @Override
   public final void fillUserData(RegistrationData data) {
      // The action keeps a reference to this same RegistrationData object, not a copy, so fields
      // changed on it after this call are what fillUserData sees when the action is applied.
      super.dispatch(new FillUserDataAction(data, (byte)0));
   }

   @Override
   public final void setFormEnabled(boolean enabled) {
      super.dispatch(new SetFormEnabledAction(enabled, (byte)0));
   }

   @Override
   public final void setProgressVisible(boolean visible) {
      super.dispatch(new SetProgressVisibleAction(visible, (byte)0));
   }

   @Override
   public final void setPasswordVisible(boolean visible) {
      super.dispatch(new SetPasswordVisibleAction(visible, (byte)0));
   }

   @Override
   public final void setLoadingState(boolean loading) {
      super.dispatch(new SetLoadingStateAction(loading, (byte)0));
   }

   @Override
   public final void setMarketingOptIn(boolean optedIn) {
      super.dispatch(new SetMarketingOptInAction(optedIn, (byte)0));
   }

   @Override
   public final void setNextButtonEnabled(boolean enabled) {
      super.dispatch(new SetNextButtonEnabledAction(enabled, (byte)0));
   }

   @Override
   public final void setLoginButtonEnabled(boolean enabled) {
      super.dispatch(new SetLoginButtonEnabledAction(enabled, (byte)0));
   }

   @Override
   public final void setTermsAccepted(boolean accepted) {
      super.dispatch(new SetTermsAcceptedAction(accepted, (byte)0));
   }

   @Override
   public final void showError() {
      super.dispatch(new ShowErrorAction((byte)0));
   }

   @Override
   public final void showSuccess() {
      super.dispatch(new ShowSuccessAction((byte)0));
   }

   @Override
   public final void showProgress() {
      super.dispatch(new ShowProgressAction((byte)0));
   }

   @Override
   public final void hideProgress() {
      super.dispatch(new HideProgressAction((byte)0));
   }

   @Override
   public final void navigateBack() {
      super.dispatch(new NavigateBackAction((byte)0));
   }

   @Override
   public final void finishRegistration() {
      super.dispatch(new FinishRegistrationAction((byte)0));
   }

   @Override
   public final void showErrorDialog(int titleRes, int messageRes) {
      // The two resource ids are carried as plain ints. The @StringRes annotation on the View
      // declaration is not repeated on this override or in the action.
      super.dispatch(new ShowErrorDialogAction(titleRes, messageRes, (byte)0));
   }

   @Override
   public final void showNetworkError() {
      super.dispatch(new ShowNetworkErrorAction((byte)0));
   }

   @Override
   public final void showCountryPicker() {
      // The action dispatched here is ResetFormAction, and its apply calls showCountryPicker, so
      // the call still reaches the View method of the same name.
      super.dispatch(new ResetFormAction((byte)0));
   }

   @Override
   public final void showUserData(RegistrationData data) {
      super.dispatch(new ShowUserDataAction(data, (byte)0));
   }

   @Override
   public final void showMessage(String title, String message) {
      // title and message are stored in this order and passed back by position as the View
      // method's first and second String arguments.
      super.dispatch(new ShowMessageAction(title, message, (byte)0));
   }

   @Override
   public final void showDatePicker() {
      super.dispatch(new ShowDatePickerAction((byte)0));
   }

   /**
    * Returns the proxy itself rather than any wrapped screen, so a caller using getView gets an
    * object whose View methods only dispatch actions.
    */
   @Override
   public final Object getView() {
      return this;
   }

   /**
    * Argument-free action reported as kept.
    */
   static final class ShowDatePickerAction implements ViewProxy.ViewAction {
      /**
       * The flag is fixed per class, not per instance, so every ShowDatePickerAction reports the
       * same value no matter when it was created.
       */
      @Override
      public final boolean isKept() {
         return true;
      }

      /**
       * getKey is 0 here as in every other action in this file, so the key never tells two action
       * types apart.
       */
      @Override
      public final int getKey() {
         return 0;
      }

      private ShowDatePickerAction() {
      }

      /**
       * The byte argument is ignored and only selects this package-visible constructor, which
       * forwards to the private one. The proxy methods always pass (byte)0.
       */
      ShowDatePickerAction(byte ignored) {
         this();
      }

      /**
       * The cast throws ClassCastException if the object passed in does not implement
       * RegistrationContract.View. The same holds for every apply in this file.
       */
      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showDatePicker();
      }
   }

   /**
    * Holds two strings and is not kept, unlike ShowDatePickerAction.
    */
   static final class ShowMessageAction implements ViewProxy.ViewAction {
      /**
       * Both strings are stored as given, including null, and are not checked or changed before
       * apply passes them on.
       */
      private final String title;
      private final String message;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowMessageAction(String title, String message) {
         this.title = title;
         this.message = message;
      }

      ShowMessageAction(String title, String message, byte ignored) {
         this(title, message);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showMessage(this.title, this.message);
      }
   }

   static final class ShowUserDataAction implements ViewProxy.ViewAction {
      /**
       * Holds the caller's reference. RegistrationData has public mutable fields, so changes made
       * to the object after dispatch show up when apply runs.
       */
      private final RegistrationData data;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowUserDataAction(RegistrationData data) {
         this.data = data;
      }

      ShowUserDataAction(RegistrationData data, byte ignored) {
         this(data);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showUserData(this.data);
      }
   }

   /**
    * Reported as kept and replays showCountryPicker, despite the class name.
    */
   static final class ResetFormAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ResetFormAction() {
      }

      ResetFormAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showCountryPicker();
      }
   }

   static final class ShowErrorDialogAction implements ViewProxy.ViewAction {
      /**
       * Android string resource ids, stored unchanged. Nothing here checks that they refer to
       * existing resources.
       */
      private final int titleRes;
      private final int messageRes;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowErrorDialogAction(int titleRes, int messageRes) {
         this.titleRes = titleRes;
         this.messageRes = messageRes;
      }

      ShowErrorDialogAction(int titleRes, int messageRes, byte ignored) {
         this(titleRes, messageRes);
      }

      /**
       * Arguments go back in constructor order, titleRes first and messageRes second, matching the
       * View's title and message parameters.
       */
      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showErrorDialog(this.titleRes, this.messageRes);
      }
   }

   /**
    * Not kept, and it carries no state.
    */
   static final class FinishRegistrationAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private FinishRegistrationAction() {
      }

      FinishRegistrationAction(byte ignored) {
         this();
      }

      /**
       * Nothing is stored, so every instance applies the identical finishRegistration call.
       */
      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).finishRegistration();
      }
   }

   /**
    * A stateless action that is not kept, the same shape as FinishRegistrationAction.
    */
   static final class NavigateBackAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private NavigateBackAction() {
      }

      NavigateBackAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).navigateBack();
      }
   }

   /**
    * HideProgressAction and ShowProgressAction are kept, while SetProgressVisibleAction is
    * not. Changing one flag without the others changes how progress calls are treated relative to
    * each other.
    */
   static final class HideProgressAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private HideProgressAction() {
      }

      HideProgressAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).hideProgress();
      }
   }

   /**
    * Stateless, because showProgress takes no argument, so whether progress ends up shown depends
    * only on the order in which this action and HideProgressAction are applied.
    */
   static final class ShowProgressAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowProgressAction() {
      }

      ShowProgressAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showProgress();
      }
   }

   /**
    * ShowSuccessAction, ShowErrorAction and ShowNetworkErrorAction are all reported as kept.
    */
   static final class ShowSuccessAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowSuccessAction() {
      }

      ShowSuccessAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showSuccess();
      }
   }

   /**
    * Carries no error detail, and showError is called with no arguments. ShowErrorDialogAction is
    * the variant that carries two resource ids.
    */
   static final class ShowErrorAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowErrorAction() {
      }

      ShowErrorAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showError();
      }
   }

   /**
    * Stateless like ShowErrorAction: every instance replays the same argument-free
    * showNetworkError call.
    */
   static final class ShowNetworkErrorAction implements ViewProxy.ViewAction {
      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private ShowNetworkErrorAction() {
      }

      ShowNetworkErrorAction(byte ignored) {
         this();
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).showNetworkError();
      }
   }

   /**
    * Boolean setters here report isKept false, except SetFormEnabledAction.
    */
   static final class SetLoginButtonEnabledAction implements ViewProxy.ViewAction {
      /**
       * The value is captured when setLoginButtonEnabled is called. A true call and a false call
       * produce two separate actions of this type.
       */
      private final boolean enabled;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetLoginButtonEnabledAction(boolean enabled) {
         this.enabled = enabled;
      }

      SetLoginButtonEnabledAction(boolean enabled, byte ignored) {
         this(enabled);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setLoginButtonEnabled(this.enabled);
      }
   }

   /**
    * Carries one boolean that apply passes straight to setNextButtonEnabled. Opposite values
    * produce actions of the same type with the same key 0.
    */
   static final class SetNextButtonEnabledAction implements ViewProxy.ViewAction {
      private final boolean enabled;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetNextButtonEnabledAction(boolean enabled) {
         this.enabled = enabled;
      }

      SetNextButtonEnabledAction(boolean enabled, byte ignored) {
         this(enabled);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setNextButtonEnabled(this.enabled);
      }
   }

   /**
    * The only boolean setter reported as kept.
    */
   static final class SetFormEnabledAction implements ViewProxy.ViewAction {
      /**
       * The enabled value is captured at dispatch time. Two calls with opposite values yield two
       * separate instances that isKept and getKey cannot tell apart.
       */
      private final boolean enabled;

      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetFormEnabledAction(boolean enabled) {
         this.enabled = enabled;
      }

      SetFormEnabledAction(boolean enabled, byte ignored) {
         this(enabled);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setFormEnabled(this.enabled);
      }
   }

   static final class SetMarketingOptInAction implements ViewProxy.ViewAction {
      /**
       * optedIn is stored once and passed back as the View method's checked argument.
       */
      private final boolean optedIn;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetMarketingOptInAction(boolean optedIn) {
         this.optedIn = optedIn;
      }

      SetMarketingOptInAction(boolean optedIn, byte ignored) {
         this(optedIn);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setMarketingOptIn(this.optedIn);
      }
   }

   static final class SetPasswordVisibleAction implements ViewProxy.ViewAction {
      /**
       * visible is passed unchanged to setPasswordVisible. No other action here touches password
       * visibility.
       */
      private final boolean visible;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetPasswordVisibleAction(boolean visible) {
         this.visible = visible;
      }

      SetPasswordVisibleAction(boolean visible, byte ignored) {
         this(visible);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setPasswordVisible(this.visible);
      }
   }

   static final class SetProgressVisibleAction implements ViewProxy.ViewAction {
      /**
       * This boolean goes to setProgressVisible, separately from the argument-free
       * ShowProgressAction and HideProgressAction, which call different View methods.
       */
      private final boolean visible;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetProgressVisibleAction(boolean visible) {
         this.visible = visible;
      }

      SetProgressVisibleAction(boolean visible, byte ignored) {
         this(visible);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setProgressVisible(this.visible);
      }
   }

   static final class SetLoadingStateAction implements ViewProxy.ViewAction {
      /**
       * Stored as loading here and passed as the parameter the View declares as isVisible.
       */
      private final boolean loading;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetLoadingStateAction(boolean loading) {
         this.loading = loading;
      }

      SetLoadingStateAction(boolean loading, byte ignored) {
         this(loading);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setLoadingState(this.loading);
      }
   }

   /**
    * FillUserDataAction is kept, while ShowUserDataAction with the same payload is not. The
    * two differ only in that flag and in the View method they call.
    */
   static final class FillUserDataAction implements ViewProxy.ViewAction {
      /**
       * Holds the reference the same way ShowUserDataAction does. A null data is stored and handed
       * to fillUserData as it is.
       */
      private final RegistrationData data;

      @Override
      public final boolean isKept() {
         return true;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private FillUserDataAction(RegistrationData data) {
         this.data = data;
      }

      FillUserDataAction(RegistrationData data, byte ignored) {
         this(data);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).fillUserData(this.data);
      }
   }

   static final class SetTermsAcceptedAction implements ViewProxy.ViewAction {
      /**
       * accepted is stored once and replayed unchanged. The Presenter's isTermsAccepted query is
       * separate and is not consulted here.
       */
      private final boolean accepted;

      @Override
      public final boolean isKept() {
         return false;
      }

      @Override
      public final int getKey() {
         return 0;
      }

      private SetTermsAcceptedAction(boolean accepted) {
         this.accepted = accepted;
      }

      SetTermsAcceptedAction(boolean accepted, byte ignored) {
         this(accepted);
      }

      @Override
      public final void apply(Object view) {
         ((RegistrationContract.View)view).setTermsAccepted(this.accepted);
      }
   }
}
