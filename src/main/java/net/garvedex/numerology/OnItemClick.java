package net.garvedex.numerology;

/**
 * Reports a tap on a user row by the user's database id.
 */
public interface OnItemClick
{
    /**
     * UserListFragment passes the id on to ActivityMain.showNumerologyListFragment.
     */
    void itemClick(int userId);
}
