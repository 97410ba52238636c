/*
 * Room entity for the table "queue" that stores playback state in one row. The row holds the
 * current track id and position, the repeat, shuffle and play modes as ints, a play state string
 * and the player title. The caller chooses the id rather than Room generating it, and it defaults
 * to 0. Room builds instances through the all-field constructor, since the class has no setters.
 */
package com.renravo.relaxradio.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "queue")
public class PlayQueue {

    @PrimaryKey(autoGenerate = false)
    private int id = 0;

    @ColumnInfo(name = "current_track_id")
    private long currentTrackId = 0;

    @ColumnInfo(name = "current_progress_pos")
    private long currentProgressPos = 0;

    @ColumnInfo(name = "repeat_mode")
    private int repeatMode = 0;

    @ColumnInfo(name = "shuffle_mode")
    private int shuffleMode = 0;

    @ColumnInfo(name = "play_mode")
    private int playMode = 0;

    @ColumnInfo(name = "play_state")
    private String playState = "";

    @ColumnInfo(name = "player_title")
    private String playerTitle = "";

    /**
     * The parameter names match the field names, which is how Room maps columns onto this
     * constructor when it reads rows.
     */
    public PlayQueue(int id, long currentTrackId,
                     long currentProgressPos, int repeatMode, int shuffleMode,
                     int playMode, String playState, String playerTitle){
        this.id = id;
        this.currentTrackId = currentTrackId;
        this.currentProgressPos = currentProgressPos;
        this.repeatMode = repeatMode;
        this.shuffleMode = shuffleMode;
        this.playMode = playMode;
        this.playState = playState;
        this.playerTitle = playerTitle;
    }

    public long getCurrentProgressPos() {
        return currentProgressPos;
    }

    public long getCurrentTrackId() {
        return currentTrackId;
    }

    public int getId() {
        return id;
    }

    public int getPlayMode() {
        return playMode;
    }
 
    public String getPlayState() {
        return playState;
    }

    public String getPlayerTitle() {
        return playerTitle;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }
}
