/*
 * RecentMusicAdapter reads this value to decide whether to cap its row count.
 */
package app.recent;

/**
 * How a recent music list is shown: the home section keeps only the newest rows, the full screen
 * shows every record.
 */
public enum DisplayMode {
    HOME,
    LIST
}
