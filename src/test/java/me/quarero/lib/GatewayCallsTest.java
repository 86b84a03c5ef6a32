/*
 * Checks the data layer's loaders against GatewayServer, whose database GatewayBase resets before
 * each test. Rows are seeded with sql, calls run through answer, which waits until the callback
 * gets a string, and results are checked with rows or parsed by the J_* readers and JParser.
 * Loaders that need the signed-in user read it from AppStatic, which the local signIn fills with
 * just an id, a city and sometimes a store id. The last test checks that ImageUploader writes the
 * decoded picture into the server's image folder and runs its query.
 */
package me.quarero.lib;

import android.util.Base64;

import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.JParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.quarero.lib.dboy.db.Db_DBoy;
import me.quarero.lib.dboy.db.Db_DboyLoader;
import me.quarero.lib.dboy.db.J_Dboy;
import me.quarero.lib.items.db.J_StoreItem;
import me.quarero.lib.location.db.Db_StoreAddrs;
import me.quarero.lib.location.db.Db_UserAddress;
import me.quarero.lib.location.db.Db__PlaceLoader;
import me.quarero.lib.orders.db.Db__OMasterLoader;
import me.quarero.lib.orders.db.J_OrderItems;
import me.quarero.lib.store.db.Db_MyStore;
import me.quarero.lib.store.db.Db_StoreLoader;
import me.quarero.lib.store.db.J_Store;
import me.quarero.lib.users.db.J_Users;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.image.ImageUploader;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.DBoy;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.store.StoreAddr;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.Users;
import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The data layer's gateway calls and their JSON readers, and ImageUploader. */
@RunWith(RobolectricTestRunner.class)
public class GatewayCallsTest extends GatewayBase {

    /**
     * Sets only the id and city of the AppStatic user; the loaders read the city, user id or store
     * id from there.
     */
    private void signIn(String id, String city) {
        Users u = new Users();
        u.setId(id);
        u.setCity(city);
        AppStatic.setUsers(u);
    }

    private static void stores() throws Exception {
        // Stores 7 and 8 are in "Pune" and "Pune East"; store 9 is in Delhi.
        sql("INSERT INTO STORE (ID, STORE_NAME, CITY, LAST_ACTIVE, RATING) VALUES (7, 'Corner Shop', 'Pune', 100, 4.5),"
                + " (8, 'Big Mart', 'Pune East', 300, 3), (9, 'Far Away', 'Delhi', 500, 1)");
    }

    @Test
    public void storesOfTheCityAndMyStore() throws Exception {
        stores();
        signIn("3", "Pune");
        AppStatic.getUsers().setStoreId("7"); // the owner's user id is not the store's id

        List<Store> list = new J_Store().getStores(answer(cb -> new Db_StoreLoader(context).loadByCity(cb)));
        // A "Pune" user gets store 8 from "Pune East" as well as store 7, but not the Delhi store
        // 9, with 8 listed first.
        assertEquals(Arrays.asList("Big Mart", "Corner Shop"), list.stream().map(Store::getStoreName).collect(Collectors.toList()));
        assertEquals("8", list.get(0).getId());
        assertEquals(4.5, list.get(1).getRating(), 0);
        // Both matching stores fit on page 1, so page 2 is empty.
        assertTrue(new J_Store().getStores(answer(cb -> new Db_StoreLoader(context).setPage(2).loadByCity(cb))).isEmpty());

        // loadMyStore goes by the store id 7 set on the user, not the user id 3.
        Store mine = new J_Store().getStores(answer(cb -> new Db_MyStore(context).loadMyStore(cb))).get(0);
        assertEquals("Corner Shop", mine.getStoreName());

        // pullNSave takes no callback, so waitFor polls the local copy until the fetched name
        // appears.
        new Db_MyStore(context).pullNSave();
        waitFor(() -> "Corner Shop".equals(new Db_MyStore(context).getMyStore().getStoreName()));
    }

    private StoreAddr addr(long id, long storeId, String locality, String zip) {
        StoreAddr a = new StoreAddr();
        a.setId(id);
        a.setStoreId(storeId);
        a.setCity("Pune");
        a.setLocality(locality);
        a.setZip(zip);
        a.setShippingCharge(30.5);
        return a;
    }

    @Test
    public void storeAddressesAndLocalities() {
        Db_StoreAddrs db = new Db_StoreAddrs(context);
        // Saving with id 0 lets the database assign ids 1, 2 and 3 in insert order; the update on
        // id 2 then changes Aundh's zip to 411067.
        answer(cb -> db.saveAddrs(addr(0, 7, "Kothrud", "411038"), cb));
        answer(cb -> db.saveAddrs(addr(0, 7, "Aundh", "411007"), cb));
        answer(cb -> db.saveAddrs(addr(0, 8, "Kothrud", "411038"), cb));
        answer(cb -> db.updateAddrs(addr(2, 7, "Aundh", "411067"), cb));
        assertEquals(Arrays.asList("1|7|Pune|Kothrud|411038|30.5", "2|7|Pune|Aundh|411067|30.5", "3|8|Pune|Kothrud|411038|30.5"),
                rows("SELECT ID, STORE_ID, CITY, LOCALITY, ZIP, SHIPPING_CHARGE FROM STORE_SHIPPING_ADDRESS ORDER BY ID"));

        // Only store 7's two rows come back, not store 8's Kothrud.
        ArrayList<StoreAddr> mine = new JParser<>(StoreAddr.class).setString(answer(cb -> db.loadMyAddress(7, 1, cb))).getList();
        assertEquals(2, mine.size());
        // Store, city and locality together pick the updated row 2.
        StoreAddr aundh = new JParser<>(StoreAddr.class).setString(answer(cb -> db.loadByLocality(7, "Pune", "Aundh", cb))).getModel();
        assertEquals(2, aundh.getId());
        assertEquals("411067", aundh.getZip());

        Db__PlaceLoader places = new Db__PlaceLoader(context);
        // Kothrud is in two rows but listed once, after Aundh.
        List<StoreAddr> all = new JParser<>(StoreAddr.class).setString(answer(cb -> places.localityList(1, cb))).getList();
        assertEquals(Arrays.asList("Aundh", "Kothrud"), all.stream().map(StoreAddr::getLocality).collect(Collectors.toList()));
        // "oth" matches inside "Kothrud", and the result holds one row even though two rows share
        // that locality.
        List<StoreAddr> found = new JParser<>(StoreAddr.class).setString(answer(cb -> places.localitySearch("oth", cb))).getList();
        assertEquals(1, found.size());
        assertEquals("Kothrud", found.get(0).getLocality());
    }

    @Test
    public void deliveryBoys() throws Exception {
        stores();
        // User 3 supplies the delivery boy's name and phone for checkDboy.
        sql("INSERT INTO USERS (ID, NAME, PHONE_NO) VALUES (3, 'Ravi', '9876543210')");
        DBoy boy = new DBoy();
        boy.setStoreId("7");
        boy.setStaffId("3");
        boy.setIsActive(1);
        answer(cb -> new Db_DBoy(context).insert(boy, cb));
        assertEquals(Arrays.asList("7|3|1"), rows("SELECT storeId, staffId, isActive FROM DBOY"));
        boy.setIsActive(0);
        // updateIsActive takes no callback, so the table is polled until isActive reads 0.
        new Db_DBoy(context).updateIsActive(boy);
        waitFor(() -> rows("SELECT isActive FROM DBOY").equals(Arrays.asList("0")));

        // checkDboy joins in the store's name and the user's name and phone; for store 8, where
        // user 3 is not staff, it gives a DBoy whose id is "".
        DBoy read = new J_Dboy(answer(cb -> new Db_DboyLoader(context).setStoreId(7).checkDboy(3, cb))).getDboy();
        assertEquals("Corner Shop", read.getStoreName());
        assertEquals("Ravi", read.getDboyName());
        assertEquals("9876543210", read.getDboyPhone());
        assertEquals("", new J_Dboy(answer(cb -> new Db_DboyLoader(context).setStoreId(8).checkDboy(3, cb))).getDboy().getId());

        // The owner, user 5 with store 7, sees one delivery boy; user 3, the delivery boy, gets
        // store 7 from myStores.
        signIn("5", "Pune");
        AppStatic.getUsers().setStoreId("7");
        assertEquals(1, new JParser<>(DBoy.class).setString(answer(cb -> new Db_DboyLoader(context).myDboys(cb))).getList().size());
        signIn("3", "Pune");
        assertEquals("7", new JParser<>(DBoy.class).setString(answer(cb -> new Db_DboyLoader(context).myStores(cb))).getModel().getStoreId());
    }

    private static String[] ids(String answer) {
        return new JParser<>(OrderMaster.class).setString(answer).getList().stream().map(OrderMaster::getId).toArray(String[]::new);
    }

    @Test
    public void storeAndDeliveryBoyOrders() throws Exception {
        // o1 and o2 belong to store 7 with delivery boy 3, o3 has status -1 and no delivery boy,
        // and o4 is store 8's.
        sql("INSERT INTO ORDER_MASTER (id, storeId, deliveryBoy, status, placedOn, grandTotal) VALUES"
                + " ('o1', 7, 3, 10, 100, 250.5), ('o2', 7, 3, 100, 200, 80), ('o3', 7, 0, -1, 300, 10), ('o4', 8, 3, 10, 400, 20)");
        Db__OMasterLoader loader = new Db__OMasterLoader(context);

        String answer = answer(cb -> loader.storeOrders(7, cb));
        // o3 (status -1) and o4 (store 8) are left out, and o2 comes before o1.
        assertArrayEquals(new String[]{"o2", "o1"}, ids(answer));
        assertEquals(250.5, new JParser<>(OrderMaster.class).setString(answer).getList().get(1).getGrandTotal(), 0);
        // Status 100 keeps only o2, while passing 0 returns both the status 10 and status 100
        // orders.
        assertArrayEquals(new String[]{"o2"}, ids(answer(cb -> loader.dboyOrders(7, 3, 100, cb))));
        assertArrayEquals(new String[]{"o2", "o1"}, ids(answer(cb -> loader.dboyOrders(7, 3, 0, cb))));
        // Without a store id, every order of delivery boy 3 comes back, including store 8's o4.
        assertArrayEquals(new String[]{"o4", "o2", "o1"}, ids(answer(cb -> loader.dboyOrders(3, cb))));
        assertEquals(0, ids(answer(cb -> loader.setPage(2).storeOrders(7, cb))).length);
    }

    @Test
    public void usersByIdEmailAndPhone() throws Exception {
        // Ravi has ACCESS 1 and the second user ACCESS 0.
        sql("INSERT INTO USERS (ID, NAME, PHONE_NO, EMAIL, ACCESS) VALUES (3, 'Ravi', '9876543210', 'ravi@example.com', 1),"
                + " (4, 'Blocked', '9000000000', 'blocked@example.com', 0)");
        UserLoader loader = new UserLoader(context);

        Users ravi = new J_Users(answer(cb -> loader.loadUser(3, cb))).getUser();
        assertEquals("3", ravi.getId());
        assertEquals("Ravi", ravi.getName());
        assertEquals("9876543210", ravi.getPhone());
        assertEquals("Ravi", new J_Users(answer(cb -> loader.loadByEmail("ravi@example.com", cb))).getUser().getName());
        assertEquals("Ravi", new J_Users(answer(cb -> loader.loadByID(3, cb))).getUser().getName());
        assertEquals("3", new J_Users(answer(cb -> loader.loadByPhone("9876543210", (PostCallback) cb))).getUser().getId());
        // ACCESS 0 keeps a user out of the sign-in reads
        assertEquals("", new J_Users(answer(cb -> loader.loadByPhone("9000000000", (PostCallback) cb))).getUser().getId());
        // loadUser still reads the user with ACCESS 0, unlike loadByPhone.
        assertEquals("Blocked", new J_Users(answer(cb -> loader.loadUser(4, cb))).getUser().getName());
    }

    @Test
    public void jsonReadersOfAnswers() {
        // getMaster reads the first element of data, and the numeric id 5 comes back as "5".
        OrderItem item = new J_OrderItems("{\"success\":1,\"data\":[{\"id\":5,\"masterId\":\"o1\",\"itemName\":\"Soap\",\"qnty\":2,\"itemPrice\":12.5}]}").getMaster();
        assertEquals("5", item.getId());
        assertEquals("Soap", item.getItemName());
        assertEquals(2, item.getQnty());
        assertEquals(12.5, item.getItemPrice(), 0);
        // With success 0 and no data, the reader gives an item with an empty name instead of null.
        assertEquals("", new J_OrderItems("{\"success\":0,\"message\":\"no\"}").getMaster().getItemName());

        List<UserAddress> addrs = new Db_UserAddress().getAddrs(
                "{\"success\":1,\"data\":[{\"id\":1,\"userId\":\"3\",\"address\":\"12 Hill Rd\",\"zip\":\"411038\"},{\"id\":2,\"address\":\"4 Lake St\"}]}");
        assertEquals(Arrays.asList("12 Hill Rd", "4 Lake St"), addrs.stream().map(UserAddress::getAddress).collect(Collectors.toList()));
        assertEquals("411038", addrs.get(0).getZip());
        // Text that isn't JSON gives an empty list rather than an exception.
        assertTrue(new Db_UserAddress().getAddrs("not json").isEmpty());

        assertEquals(4321, new J_Dboy("{\"success\":1,\"data\":[{\"id\":1,\"otp\":4321}]}").getDboy().getOtp());
        // Upper-case keys ID and ITEM_NAME still fill the model; getStoreItem gives the first row
        // and getStoreItems gives all of them.
        String items = "{\"success\":1,\"data\":[{\"ID\":5,\"ITEM_NAME\":\"Soap\"},{\"ID\":6,\"ITEM_NAME\":\"Oil\"}]}";
        assertEquals("Soap", new J_StoreItem(items).getStoreItem().getItemName());
        assertEquals(Arrays.asList("Soap", "Oil"), new J_StoreItem(items).getStoreItems().stream().map(StoreItem::getItemName).collect(Collectors.toList()));
    }

    @Test
    public void imageUploadWritesThePictureAndRunsItsQuery() throws Exception {
        sql("INSERT INTO USERS (ID, NAME) VALUES (3, 'Ravi')");
        // 300 bytes of a fixed pattern that is no real image, so the check can compare them byte
        // for byte after the Base64 round trip.
        byte[] picture = new byte[300];
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i * 7);

        String answer = answer(cb -> new ImageUploader(context)
                .setDirectory("users")
                .setImgName("3.png")
                .setImgStr(Base64.encodeToString(picture, Base64.DEFAULT))
                .setQuery("UPDATE USERS SET IMAGE = 'users/3.png' WHERE ID = 3")
                .upload(cb));

        // The whole answer is the failure message, so a server error shows in the report.
        assertTrue(answer, answer.contains("\"success\":1"));
        // The decoded bytes land under the image folder at directory/name, here users/3.png.
        assertArrayEquals(picture, Files.readAllBytes(new File(GatewayServer.imageFolder(), "users/3.png").toPath()));
        // The query given to setQuery ran on the database once the file was written.
        assertEquals(Arrays.asList("users/3.png"), rows("SELECT IMAGE FROM USERS WHERE ID = 3"));
    }
}
