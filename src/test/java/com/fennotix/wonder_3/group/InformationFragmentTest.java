package com.fennotix.wonder_3.group;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.activity.info.ClassListActivity;
import com.fennotix.wonder_3.activity.info.ContactActivity;
import com.fennotix.wonder_3.model.chat.ChatSession;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.InformationDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sessionsFromTheChatDatabaseRefreshAndOpen() {
        Backend.reset();
        Flow.signIn("13800000001");
        String pid = UserInfoCache.getPid(app);
        InformationDao dao = new InformationDao(app);
        dao.insert(new ChatSession("00000000902", pid, "明天见", "2026-12-16 09:00:00", "", "2026-12-16 09:00:00", "陈老师", "D", 1));
        InformationFragment f = Area3Accounts.host(new InformationFragment(), new Bundle());
        ListView list = (ListView) f.getView().findViewById(R.id.information_list);
        assertEquals(3 + 1, list.getAdapter().getCount());

        dao.insert(new ChatSession("00000000903", pid, "收到", "2026-12-16 10:00:00", "", "2026-12-16 10:00:00", "李老师", "D", 1));
        app.sendBroadcast(new Intent("refershInformationFragment"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, f.messages.size());

        list.performItemClick(null, 1, 1);
        assertEquals(ClassListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 3, 3);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChattingPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(true, chat.getExtras().containsKey("friend"));
        f.getView().findViewById(R.id.information_contacts).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        Area3Accounts.guest(app);
        InformationFragment f = Area3Accounts.host(new InformationFragment(), new Bundle());
        ((ListView) f.getView().findViewById(R.id.information_list)).performItemClick(null, 0, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
