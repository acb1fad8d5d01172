/*
 * The live and catch-up media of the stub server, computed at request time: a tone per audio track
 * as 16-bit PCM (8 kHz mono), as a WAV file, or as fragmented MP4 ('sowt' samples, one track per
 * audio track): whole files for progressive streams, or for HLS an init segment and numbered media
 * segments that go on from each other. Raw PCM plays with no decoder.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Media {
    public static final int RATE = 8000;
    /** Seconds per HLS segment. */
    public static final int SEGMENT = 2;
    private static final int FRAMES_PER_SAMPLE = 1600;

    /** A tone of the given seconds as a WAV file. */
    public static StubServer.Reply wav(int seconds) {
        byte[] pcm = pcm(0, seconds * RATE, 0);
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length).put(pcm);
        return new StubServer.Reply(200, b.array(), "audio/wav");
    }

    /** An HLS media playlist of the segments first.. first+count-1 (prefix, number, extension); an ended one is VOD. */
    public static StubServer.Reply playlist(String prefix, String extension, long first, long count, boolean ended) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:" + SEGMENT + "\n#EXT-X-MEDIA-SEQUENCE:" + first
                + (ended ? "\n#EXT-X-PLAYLIST-TYPE:VOD" : "") + "\n#EXT-X-MAP:URI=\"" + prefix + "init.mp4\"\n");
        for (long i = first; i < first + count; i++) {
            m3u8.append("#EXTINF:").append(SEGMENT).append(".0,\n").append(prefix).append(i).append(extension).append('\n');
        }
        return new StubServer.Reply(200, m3u8.append(ended ? "#EXT-X-ENDLIST\n" : "").toString(), "application/vnd.apple.mpegurl");
    }

    /** A fragmented MP4 file of the given seconds with the given audio tracks. */
    public static StubServer.Reply mp4(int seconds, int tracks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(init(tracks));
        for (int i = 0; i < seconds / SEGMENT; i++) {
            out.writeBytes(fragment(i, tracks));
        }
        return new StubServer.Reply(200, out.toByteArray(), "video/mp4");
    }

    /** The init segment ("init.mp4") or a numbered media segment ("<n>.<extension>") of a stream with the given audio tracks. */
    public static StubServer.Reply segment(String name, int tracks) {
        return new StubServer.Reply(200, name.equals("init.mp4") ? init(tracks) : fragment(Long.parseLong(name.replaceAll("\\..*", "")), tracks), "video/mp4");
    }

    private static byte[] init(int tracks) {
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        ByteArrayOutputStream traks = new ByteArrayOutputStream(), trex = new ByteArrayOutputStream();
        for (int t = 1; t <= tracks; t++) {
            byte[] sowt = box("sowt", 0, 1, 0, 0, 1 << 16 | 16, 0, RATE << 16);
            byte[] stbl = box("stbl", box("stsd", 0, 1, sowt), box("stts", 0, 0), box("stsc", 0, 0), box("stsz", 0, 0, 0), box("stco", 0, 0));
            byte[] minf = box("minf", box("smhd", 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
            byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, RATE, 0, 0x55c40000), box("hdlr", 0, 0, "soun", 0, 0, 0, new byte[1]), minf);
            traks.writeBytes(box("trak", box("tkhd", 7, 0, 0, t, 0, 0, 0, 0, 0, 0x01000000, matrix, 0, 0), mdia));
            trex.writeBytes(box("trex", 0, t, 1, 0, 0, 0));
        }
        byte[] mvhd = box("mvhd", 0, 0, 0, 1000, 0, 0x10000, 0x01000000, 0, 0, matrix, new int[6], tracks + 1);
        return join(box("ftyp", "isom", 0, "isomiso6"), box("moov", mvhd, traks.toByteArray(), box("mvex", trex.toByteArray())));
    }

    private static byte[] fragment(long index, int tracks) {
        int frames = SEGMENT * RATE, samples = frames / FRAMES_PER_SAMPLE;
        int moofSize = 8 + 16 + tracks * (8 + 16 + 20 + 20 + samples * 8);
        ByteArrayOutputStream trafs = new ByteArrayOutputStream(), data = new ByteArrayOutputStream();
        for (int t = 1; t <= tracks; t++) {
            int[] sizes = new int[samples * 2];
            for (int s = 0; s < samples; s++) {
                sizes[2 * s] = FRAMES_PER_SAMPLE;
                sizes[2 * s + 1] = FRAMES_PER_SAMPLE * 2;
            }
            trafs.writeBytes(box("traf", box("tfhd", 0x20000, t), box("tfdt", 1 << 24, index * frames),
                    box("trun", 0x301, samples, moofSize + 8 + (t - 1) * frames * 2, sizes)));
            data.writeBytes(pcm(index * frames, frames, t - 1));
        }
        return join(box("moof", box("mfhd", 0, (int) index + 1), trafs.toByteArray()), box("mdat", data.toByteArray()));
    }

    /** 16-bit little-endian PCM from the given frame on: a tone, higher for each further track. */
    private static byte[] pcm(long from, int frames, int track) {
        ByteBuffer b = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * (440 + 220 * track) * (from + i) / RATE)));
        }
        return b.array();
    }

    /** An ISO box of the given type: each part an int, long, int array, ASCII string or bytes, big-endian. */
    private static byte[] box(String type, Object... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof Integer) {
                body.writeBytes(ByteBuffer.allocate(4).putInt((Integer) p).array());
            } else if (p instanceof Long) {
                body.writeBytes(ByteBuffer.allocate(8).putLong((Long) p).array());
            } else if (p instanceof int[]) {
                for (int i : (int[]) p) {
                    body.writeBytes(ByteBuffer.allocate(4).putInt(i).array());
                }
            } else {
                body.writeBytes(p instanceof String ? ((String) p).getBytes(StandardCharsets.US_ASCII) : (byte[]) p);
            }
        }
        return join(ByteBuffer.allocate(8).putInt(8 + body.size()).put(type.getBytes(StandardCharsets.US_ASCII)).array(), body.toByteArray());
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }
}
