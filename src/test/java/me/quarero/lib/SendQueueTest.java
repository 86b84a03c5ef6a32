/*
 * Checks both offline queues end to end: each test queues work, confirms the matching service was
 * started, runs that service by hand and waits for its queue to empty. In each test one item
 * targets NO_SUCH_TABLE and can never succeed. The checks then show it was retried up to the 20th
 * attempt while the good items reached the tables that rows() reads.
 */
package me.quarero.lib;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.location.db.Db_StoreAddrs;
import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.db.httpsync.SyncManager;
import me.quarero.lib.utils.db.quari.QueryManager;
import me.quarero.lib.utils.http.QueryRunner;
import me.quarero.lib.utils.http.Sync_to_Server;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.StoreAddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline send queue (SyncManager -> Sync_to_Server, QueryManager -> QueryRunner) against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class SendQueueTest extends GatewayBase {

    /**
     * Compares whole messages, so the check for a 21st retry cannot be met by a line for the 2nd
     * or 20th.
     */
    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void syncLogRowsAreSavedThenDeletedAndFailuresRetried20Times() throws Exception {
        // Seeds the order row that the queued saveDeliveryBoy update later changes.
        sql("INSERT INTO ORDER_MASTER (id, storeId) VALUES ('ord1', 7)");
        Map<String, Object> cols = new HashMap<>();
        cols.put("CITY", "Pune");
        // Only CITY and a table that does not exist: this is the entry that fails on every
        // attempt.
        new SyncManager(context).setTable("NO_SUCH_TABLE").setColumns(cols).save();
        cols.put("STORE_ID", 7);
        new SyncManager(context).setTable("STORE_SHIPPING_ADDRESS").setColumns(cols).save();
        OrderMaster master = new OrderMaster();
        master.setId("ord1");
        master.setDeliveryBoy(3);
        master.setDboyDetail("{\"success\":1,\"data\":[{\"ID\":3,\"NAME\":\"Ravi\"}]}");
        new Db__OMasterSave(context).saveDeliveryBoy(master);
        // Queuing a save starts Sync_to_Server, but Robolectric only records the start, so the
        // service is built and driven by hand below.
        assertEquals(Sync_to_Server.class.getName(),
                shadowOf((Application) context).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(Sync_to_Server.class).create().startCommand(0, 1);
        // getUploadable returns null only once no row is left: the good rows after their saves,
        // the failing row after its last retry.
        waitFor(() -> AppDatabase.getAppDatabase(context).getSyncLogDAO().getUploadable() == null);

        // Retry 20 is logged and retry 21 never is, so retries stop at 20.
        assertTrue(logged("SYNCHRONIZE", "Failed to save data in server. Retrying..20"));
        assertFalse(logged("SYNCHRONIZE", "Failed to save data in server. Retrying..21"));
        // Only the second save landed, with store 7 and Pune joined by | as rows() reports them.
        assertEquals(Arrays.asList("7|Pune"), rows("SELECT STORE_ID, CITY FROM STORE_SHIPPING_ADDRESS"));
        assertEquals(Arrays.asList("3|" + master.getDboyDetail()), rows("SELECT deliveryBoy, dboyDetail FROM ORDER_MASTER"));
    }

    @Test
    public void queuedQueriesRunOnTheServerThenLeaveTheQueue() throws Exception {
        sql("INSERT INTO STORE_SHIPPING_ADDRESS (ID, STORE_ID, LOCALITY) VALUES (1, 7, 'Kothrud'), (2, 7, 'Aundh')");
        // Fails on every attempt, like the bad save in the first test.
        QueryManager.get(context).add("DELETE FROM NO_SUCH_TABLE");
        StoreAddr addr = new StoreAddr();
        addr.setId(1);
        new Db_StoreAddrs(context).deleteAddrs(addr);
        assertEquals(QueryRunner.class.getName(),
                shadowOf((Application) context).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(QueryRunner.class).create().startCommand(0, 1);
        // An empty query text from getReadyQuery means nothing is left to run.
        waitFor(() -> QueryManager.get(context).getReadyQuery().getQuery().isEmpty());

        assertTrue(logged("QUERY_RUNNER", "Failed to save data in server. Retrying..20"));
        // Address 1 (Kothrud) is gone and address 2 remains.
        assertEquals(Arrays.asList("Aundh"), rows("SELECT LOCALITY FROM STORE_SHIPPING_ADDRESS"));
    }
}
