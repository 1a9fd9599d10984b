package com.fennotix.wonder_3.service;

import android.app.Activity;

import com.fennotix.wonder_3.net.ImTestKit;
import com.fennotix.wonder_3.unread.DoorControlDao;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The door-control service polls the gate records (get_slot_list) as soon as it is started. */
@RunWith(RobolectricTestRunner.class)
public class DoorControlServiceTest {

    @Test
    public void theDoorServiceFetchesThemWhenStarted() throws Exception {
        Backend.start();
        Backend.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ImTestKit().signIn(host, "13800000001");
        Backend.addGateRecord("501", "IN", "2026-12-16 08:01:00");
        ServiceController<DoorControlService> service =
                Robolectric.buildService(DoorControlService.class).create().startCommand(0, 1);
        DoorControlDao records = new DoorControlDao(host);
        ImTestKit.waitFor(() -> records.findLatest() != null && "2026-12-16 08:01:00".equals(records.findLatest().getTime()));
        service.destroy();
    }
}
