/*
 * Final step of a search: it ignores the emitted list and shows the presenter's foundFriends as
 * page 1 for the submitted query.
 */
package app.core;

import rx.functions.Action1;
import java.util.List;

final class SearchRetryAction<T> implements Action1<List<? extends ListItem2>> {

    final FindFriendsPresenter presenter;

    final int page;

    final String input;

    SearchRetryAction(FindFriendsPresenter presenter, String input) {
        this.presenter = presenter;
        // Page is fixed at 1, so an empty result always becomes the no-results state.
        this.page = 1;
        this.input = input;
    }

    @Override
    public final void call(List<? extends ListItem2> friendList) {
        FindFriendsPresenter.showSearchResults(this.presenter, this.presenter.foundFriends, this.page, this.input);
    }
}
