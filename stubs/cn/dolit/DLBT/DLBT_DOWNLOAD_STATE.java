/*
 * Stand-in for the DLBT engine's download states (cn.dolit.DLBT).
 */
package cn.dolit.DLBT;

/**
 * Maps state numbers; out-of-range numbers give BTDS_ERROR.
 */
public enum DLBT_DOWNLOAD_STATE {
    BTDS_QUEUED, BTDS_CHECKING_FILES, BTDS_DOWNLOADING_TORRENT, BTDS_DOWNLOADING, BTDS_FINISHED,
    BTDS_SEEDING, BTDS_ALLOCATING, BTDS_CHECKING_RESUME_DATA, BTDS_PAUSED, BTDS_ERROR;

    public static DLBT_DOWNLOAD_STATE fromInteger(int x) {
        return x >= 0 && x < values().length ? values()[x] : BTDS_ERROR;
    }
}
