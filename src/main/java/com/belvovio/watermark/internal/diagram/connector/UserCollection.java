package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * The User rows of a shape or master.
 */
class UserCollection {
    private final ArrayList<User> users = new ArrayList<User>();

    void add(User user) {
        users.add(user);
    }

    int getCount() {
        return users.size();
    }

    /**
     * The row of that id, or null.
     */
    User getByID(long id) {
        for (User user : users) {
            if (user.getID() == id) {
                return user;
            }
        }
        return null;
    }
}
