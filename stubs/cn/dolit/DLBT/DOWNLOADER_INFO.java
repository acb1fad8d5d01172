/*
 * Stand-in for the DLBT engine's downloader info (cn.dolit.DLBT): the torrent's info hash.
 */
package cn.dolit.DLBT;

public class DOWNLOADER_INFO {
    public String infoHash;
}
