/*
 * Keeps one process-wide user in a static field, creating an empty Users on first read if none was
 * set; AppObserver mirrors it into LiveData.
 */
package me.quarero.lib.utils.models.xtra;

public class AppStatic {
    public static int APP_VERSION = 210123;
    public static Users users;

    public static Users getUsers() {
        if (users == null) {
            users = new Users();
        }
        return users;
    }

    public static void setUsers(Users users) {
        AppStatic.users = users;
    }
}
