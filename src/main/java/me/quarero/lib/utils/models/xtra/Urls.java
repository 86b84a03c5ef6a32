/*
 * Collects addresses as interface constants joined by concatenation at compile time. Database
 * action endpoints sit under SERVER, public image links under IMAGE_URL, and server-side image
 * folders under IMAGE_DIR.
 */
package me.quarero.lib.utils.models.xtra;

public interface Urls {
    String SERVER = "http://server.example:8080/app";
    String SQL = SERVER + "/db/sql";
    String SAVE = SERVER + "/db/save";
    String INSERT = SERVER + "/db/insert";
    String UPDATE = SERVER + "/db/update";
    String FETCH_ROW = SERVER + "/db/get_row";
    String FETCH_ROWS = SERVER + "/db/get_all";
    /**
     * Resolves to the same address as SAVE.
     */
    String SYNC_TO_SERVER = SERVER + "/db/save";
    String IMAGE_UPLOAD = SERVER + "/db/image_upload";

    String IMAGE_URL = "https://images.example/web/images";
    /**
     * Each image link and folder ends with a slash, so callers append only a file name.
     */
    String IMAGE_PRODUCTS = IMAGE_URL + "/items/";
    String IMAGE_STORE = IMAGE_URL + "/store/";
    String IMAGE_USERS = IMAGE_URL + "/user/";

    String IMAGE_DIR = "/var/www/quarero/web/images";
    String IMAGE_DIR__ITEM = IMAGE_DIR + "/items/";
    String IMAGE_DIR__STORE = IMAGE_DIR + "/store/";
    String IMAGE_DIR__USERS = IMAGE_DIR + "/user/";
}
