package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * The User rows of a shape or master.
 */
class UserCollection implements Iterable<User> {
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

    /** The row of the universal name; null where there is none. */
    User hy(String nameU) {
        for (User user : users) {
            if (nameU != null && nameU.equals(user.getNameU())) {
                return user;
            }
        }
        return null;
    }

    @Override
    public java.util.Iterator<User> iterator() {
        return users.iterator();
    }
}
