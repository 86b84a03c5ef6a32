package me.quarero.lib;

import android.os.Looper;

import com.peasx.app.droidglobal.http.connect.PostCallback;

import org.junit.Before;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import me.quarero.app.AppHost;
import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the gateway tests: a fresh gateway database and waiting for answers; AppHost resets the app. */
public abstract class GatewayBase extends AppHost {

    @Before
    public void freshGateway() throws Exception {
        // JUnit runs AppHost's @Before methods first. The server is started before the reset so
        // that each test has an empty gateway database.
        GatewayServer.start();
        GatewayServer.reset();
    }

    /** Runs a gateway call of the data layer and gives back the answer handed to its callback. */
    protected String answer(Consumer<PostCallback> call) {
        // The lambda writes into a one-element array. Null means no answer yet, so a callback
        // given null ends in a timeout.
        String[] answer = new String[1];
        call.accept(result -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Lets the main looper (and its clock) run while background requests finish. */
    protected static void waitFor(BooleanSupplier done) {
        // Up to 3000 rounds of 5 ms sleep with 100 ms of looper time each. Callbacks posted to the
        // main thread run only while the looper is idled.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails with "timed out" if the condition never held.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void sql(String... statements) throws Exception {
        try (Connection c = GatewayServer.connection(); Statement st = c.createStatement()) {
            // Statements run in the given order on one connection.
            for (String s : statements) st.execute(s);
        }
    }

    /** The rows of a query on the gateway's database, each as "col1|col2|...". */
    protected static List<String> rows(String query) {
        List<String> rows = new ArrayList<>();
        try (Connection c = GatewayServer.connection(); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery(query)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A NULL column reads as null and is appended as "null": ID 1 with a NULL NAME
                    // gives "1|null".
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so that rows() can be called inside waitFor's
            // condition.
            throw new RuntimeException(e);
        }
        return rows;
    }
}
