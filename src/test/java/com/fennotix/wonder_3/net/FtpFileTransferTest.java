/*
 * Tests FtpFileTransfer against the Backend's FTP server. setUp starts the backend and writes its
 * address, port and credentials into the socket_info cache, which the transfer reads when it
 * connects. The tests upload a file and compare the stored bytes, upload a file that does not
 * exist, and connect with a wrong password.
 */
package com.fennotix.wonder_3.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennotix.wonder_3.model.chat.ChatStatus;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Chat attachments go to the FTP server named in the sign-in reply. */
@RunWith(RobolectricTestRunner.class)
public class FtpFileTransferTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start();
        CachePut put = new CachePut();
        put.putCacheStringG(context, "socket_info", "FTP_IMG_IP", "127.0.0.1");
        put.putCacheInterG(context, "socket_info", "FTP_IMG_PORT", backend.ftpPort);
        put.putCacheStringG(context, "socket_info", "FTP_IMG_USER", Backend.FTP_USER);
        put.putCacheStringG(context, "socket_info", "FTP_IMG_PWD", Backend.FTP_PASSWORD);
    }

    @Test
    public void voiceFileIsUploadedToTheServer() throws Exception {
        // The server keeps the file name, so the upload is read back from the server under the
        // same name.
        File voice = tmp.newFile("v_20261216.amr");
        // The contents start with the AMR header text and are compared byte for byte after the
        // upload.
        byte[] bytes = "#!AMR\n0123456789".getBytes("UTF-8");
        Files.write(voice.toPath(), bytes);

        FtpFileTransfer transfer = new FtpFileTransfer(context, new Handler(Looper.getMainLooper()));
        transfer.connect();
        // Uploads into the server's root directory.
        ChatStatus status = transfer.upload(voice, "/");

        assertTrue(status.isSuccess());
        assertArrayEquals(bytes, Files.readAllBytes(Backend.ftpFile("v_20261216.amr").toPath()));
    }

    @Test
    public void aFileThatIsGoneIsNotReportedAsSent() throws Exception {
        FtpFileTransfer transfer = new FtpFileTransfer(context, new Handler(Looper.getMainLooper()));
        transfer.connect();
        // A missing local file gives a status that is not successful instead of an exception.
        assertFalse(transfer.upload(new File(tmp.getRoot(), "gone.amr"), "/").isSuccess());
    }

    @Test
    public void wrongPasswordFailsTheConnection() {
        // Overwrites only the password, keeping the address, port and user from setUp.
        new CachePut().putCacheStringG(context, "socket_info", "FTP_IMG_PWD", "not-it");
        try {
            new FtpFileTransfer(context, new Handler(Looper.getMainLooper())).connect();
            fail("signed in with a wrong password");
        } catch (IOException e) {
            // connect puts the FTP reply code 530, the not-logged-in answer, into the IOException
            // message.
            assertEquals("connect fail: 530", e.getMessage());
        }
    }
}
