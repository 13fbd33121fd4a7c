/*
 * Plain JUnit test of how TermsOfServicePresenter treats its view: state pushed while no view is
 * attached reaches the view in call order on attach, and a reattach does not replay it again. The
 * anonymous view records each setter call as text in calls.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.dradatro.android.login.termsofservice.TermsOfServiceContract;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PresenterTest
{
    private final List<String> calls = new ArrayList<>();

    private final TermsOfServiceContract.View view = new TermsOfServiceContract.View()
    {
        @Override
        public void setPrivacyChecked( boolean checked )
        {
            calls.add( "privacy " + checked );
        }

        @Override
        public void setMarketingChecked( boolean checked )
        {
            calls.add( "marketing " + checked );
        }
    };

    @Test
    public void callsWhileDetachedReplayOnAttachOnce()
    {
        // The actions report the terms as accepted and do nothing on accept.
        TermsOfServicePresenter presenter = new TermsOfServicePresenter( new TermsOfServiceContract.TermsOfServiceActions()
        {
            @Override
            public void onAccept()
            {
            }

            @Override
            public boolean isAccepted()
            {
                return true;
            }
        } );
        // Both calls come before any view is attached, so nothing is recorded yet.
        presenter.onDeclined();
        presenter.refreshAcceptedState();
        assertEquals( 0, calls.size() );

        presenter.attachView( view );
        // Attaching gives the declined state first and then the refreshed accepted state.
        assertEquals( List.of( "privacy false", "privacy true" ), calls );

        presenter.onAccepted();
        presenter.detachView();
        presenter.attachView( view );
        // Only one new entry after detaching and reattaching: the earlier privacy calls are not
        // sent a second time.
        assertEquals( List.of( "privacy false", "privacy true", "marketing true" ), calls );
    }
}
