package com.fennotix.wonder_3.group;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.activity.mine.AddBaoBaoActivity;
import com.fennotix.wonder_3.activity.mine.EditInformationActivity;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String next(ProfileFragment f) {
        return shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedInChildIsShownAndTheButtonsMoveBetweenChildren() {
        Area3Accounts.signIn(app);
        Bundle args = new Bundle();
        args.putInt("height", 24);
        ProfileFragment f = Area3Accounts.host(new ProfileFragment(), args);
        TextView name = (TextView) f.getView().findViewById(R.id.profileName);
        assertEquals("张小朵", name.getText().toString());

        f.getView().findViewById(R.id.profileButtonNext).performClick();
        assertEquals("李小宝", name.getText().toString());
        assertEquals("502", new UserInfoCache(app).getLoginChildId());
        f.getView().findViewById(R.id.profileButtonNext).performClick();
        f.getView().findViewById(R.id.guestPanel).performClick();
        assertEquals(AddBaoBaoActivity.class.getName(), next(f));

        f.getView().findViewById(R.id.rowEditInfo).performClick();
        assertEquals(EditInformationActivity.class.getName(), next(f));
    }

    @Test
    public void aGuestsRowsLeadToSignIn() {
        Area3Accounts.guest(app);
        ProfileFragment f = Area3Accounts.host(new ProfileFragment(), new Bundle());
        for (int id : new int[]{R.id.guestPanel, R.id.rowEditInfo, R.id.rowSetting}) {
            f.getView().findViewById(id).performClick();
            assertEquals(IndexActivity.class.getName(), next(f));
        }
    }
}
