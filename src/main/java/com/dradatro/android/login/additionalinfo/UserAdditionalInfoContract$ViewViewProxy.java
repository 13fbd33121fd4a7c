/*
 * Stands in for a UserAdditionalInfoContract.View by turning each of its ten void methods into a
 * small immutable action object that captures the arguments and is passed to the inherited
 * dispatch. Each action later repeats the same call on whatever object its apply receives, so the
 * real view is only touched when an action is applied. Every action class pairs a private
 * constructor with a package-private one taking an ignored byte, and the proxy always passes 0
 * there. Every action returns key 0, and whether it is kept is fixed per class rather than chosen
 * per call.
 */
package com.dradatro.android.login.additionalinfo;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

// Wraps every view call in an action object and hands it to dispatch.
public class UserAdditionalInfoContract$ViewViewProxy extends ViewProxy implements UserAdditionalInfoContract.View {
    /**
     * The percent and animate values are copied into a new SetPercentCall at call time, so later
     * calls create separate actions instead of changing one already dispatched.
     */
    @Override
    public final void setPercent(float percent, boolean animate) {
        this.dispatch(new SetPercentCall(percent, animate, (byte) 0));
    }

    @Override
    public final void showLoading() {
        // There are no arguments to capture, yet a fresh ShowLoadingCall is still built on every
        // call rather than reused.
        this.dispatch(new ShowLoadingCall((byte) 0));
    }

    /**
     * Carries the same arguments as setPercent, but its action is not kept.
     */
    @Override
    public final void setProgress(float percent, boolean animate) {
        this.dispatch(new SetProgressCall(percent, animate, (byte) 0));
    }

    @Override
    public final void hideLoading() {
        this.dispatch(new HideLoadingCall((byte) 0));
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.dispatch(new SetEnabledCall(enabled, (byte) 0));
    }

    /**
     * Returns the proxy itself, not a wrapped view, so a caller asking for the view gets this
     * dispatching object.
     */
    @Override
    public final Object getView() {
        return this;
    }

    @Override
    public final void setAlpha(float percent, boolean animate) {
        this.dispatch(new SetAlphaCall(percent, animate, (byte) 0));
    }

    @Override
    public final void setVisible(boolean visible) {
        this.dispatch(new SetVisibleCall(visible, (byte) 0));
    }

    @Override
    public final void showHint() {
        this.dispatch(new ShowHintCall((byte) 0));
    }

    @Override
    public final void setScale(float percent, boolean animate) {
        this.dispatch(new SetScaleCall(percent, animate, (byte) 0));
    }

    /**
     * The string is stored as given, with no null check, and reaches the target's showMessage
     * unchanged when the action is applied.
     */
    @Override
    public final void showMessage(String message) {
        this.dispatch(new InfoMessageCall(message, (byte) 0));
    }

    /**
     * Replays setPercent with the stored values; nothing here clamps or checks percent, so a
     * negative value or NaN reaches the target as is.
     */
    static final class SetPercentCall implements ViewAction {
        private final float percent;
        private final boolean animate;

        private SetPercentCall(float percent, boolean animate) {
            this.percent = percent;
            this.animate = animate;
        }

        /**
         * The byte argument is ignored and this only forwards to the private constructor; every
         * caller in this proxy passes 0.
         */
        SetPercentCall(float percent, boolean animate, byte b) {
            this(percent, animate);
        }

        /**
         * Casts the given object to the View interface, so applying this action to another type
         * throws ClassCastException, and a null object throws NullPointerException on the method
         * call.
         */
        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).setPercent(this.percent, this.animate);
        }

        /**
         * Every action in this proxy returns 0 here, so the key never tells one action type from
         * another.
         */
        @Override
        public final int getKey() {
            return 0;
        }

        /**
         * One of only two kept actions here, along with SetAlphaCall; every other action
         * returns false.
         */
        @Override
        public final boolean isKept() {
            return true;
        }
    }

    /**
     * Carries no state, so applying any instance has the same effect.
     */
    static final class ShowLoadingCall implements ViewAction {
        private ShowLoadingCall() {
        }

        ShowLoadingCall(byte b) {
            this();
        }

        /**
         * Same cast as the other actions: a non-View object fails with ClassCastException.
         */
        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).showLoading();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Same fields and constructors as SetPercentCall; only the replayed method, setProgress, and
     * the isKept answer differ.
     */
    static final class SetProgressCall implements ViewAction {
        private final float percent;
        private final boolean animate;

        private SetProgressCall(float percent, boolean animate) {
            this.percent = percent;
            this.animate = animate;
        }

        /**
         * The byte is ignored, as in the other actions.
         */
        SetProgressCall(float percent, boolean animate, byte b) {
            this(percent, animate);
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).setProgress(this.percent, this.animate);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        /**
         * With false here, this action's isKept answer differs from SetPercentCall even though
         * both carry the same values.
         */
        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Stateless counterpart of ShowLoadingCall; each hideLoading call builds its own instance.
     */
    static final class HideLoadingCall implements ViewAction {
        private HideLoadingCall() {
        }

        HideLoadingCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).hideLoading();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Captures the single boolean and replays setEnabled with it unchanged.
     */
    static final class SetEnabledCall implements ViewAction {
        private final boolean enabled;

        private SetEnabledCall(boolean enabled) {
            this.enabled = enabled;
        }

        SetEnabledCall(boolean enabled, byte b) {
            this(enabled);
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).setEnabled(this.enabled);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Replays setAlpha; the stored value is named percent, matching the View method's parameter,
     * and is passed through without any range check.
     */
    static final class SetAlphaCall implements ViewAction {
        private final float percent;
        private final boolean animate;

        private SetAlphaCall(float percent, boolean animate) {
            this.percent = percent;
            this.animate = animate;
        }

        SetAlphaCall(float percent, boolean animate, byte b) {
            this(percent, animate);
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).setAlpha(this.percent, this.animate);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        /**
         * Kept like SetPercentCall; the other actions in this proxy are not.
         */
        @Override
        public final boolean isKept() {
            return true;
        }
    }

    /**
     * Stores the visible flag and replays setVisible with it.
     */
    static final class SetVisibleCall implements ViewAction {
        private final boolean visible;

        private SetVisibleCall(boolean visible) {
            this.visible = visible;
        }

        SetVisibleCall(boolean visible, byte b) {
            this(visible);
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).setVisible(this.visible);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Argument-free; apply simply calls showHint on the target.
     */
    static final class ShowHintCall implements ViewAction {
        private ShowHintCall() {
        }

        ShowHintCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).showHint();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Same float-plus-flag shape as the percent, alpha and progress actions but answers false from
     * isKept.
     */
    static final class SetScaleCall implements ViewAction {
        private final float percent;
        private final boolean animate;

        private SetScaleCall(float percent, boolean animate) {
            this.percent = percent;
            this.animate = animate;
        }

        SetScaleCall(float percent, boolean animate, byte b) {
            this(percent, animate);
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).setScale(this.percent, this.animate);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Holds the string given to showMessage; its apply calls showMessage, passing the stored value
     * through unchanged, null included.
     */
    static final class InfoMessageCall implements ViewAction {
        private final String message;

        private InfoMessageCall(String message) {
            this.message = message;
        }

        InfoMessageCall(String message, byte b) {
            this(message);
        }

        @Override
        public final void apply(Object obj) {
            ((UserAdditionalInfoContract.View) obj).showMessage(this.message);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }
}
