/*
 * Builds command frames for the scale. The varargs overload lays out the header, the data bytes
 * and the checksum, and the two shorter overloads wrap it for acknowledgements and time sync.
 * Every method is static and keeps no state.
 */
package com.dravanex.scale.decoder;

/**
 * 组装发给秤的命令帧：[命令, 帧长度, 秤类型, 数据..., 校验和]，
 * 帧长度包括全部字节，校验和为前面所有字节之和的低8位。
 */
public class CommandBuilder {

    //应答命令，数据为被应答的命令
    public static final int CMD_ACK = 0x1F;
    //对时命令，数据为从 2000-01-01 00:00 (UTC+8) 起的秒数，小端序4字节
    public static final int CMD_SYNC_TIME = 0x20;
    //2000-01-01 00:00 (UTC+8) 的 Unix 秒数
    public static final long SECONDS_2000 = 946656000L;

    private CommandBuilder() {
    }

    /**
     * 组装命令，每个数据取低8位
     */
    public static byte[] build(int cmd, int scaleType, int... data) {
        // Four framing bytes (command, length, type, checksum) plus one byte per data value; an
        // ACK frame therefore has length 5.
        int length = data.length + 4;
        byte[] frame = new byte[length];
        frame[0] = (byte) cmd;
        frame[1] = (byte) length;
        frame[2] = (byte) scaleType;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        int sum = 0;
        // Each byte is masked with 0xFF so signed bytes add as 0..255.
        for (int i = 0; i < length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        // Only the low 8 bits are kept. Example: ACK of command 0x10 for type 0x02 is 1F 05 02 10,
        // the sum is 0x36, and the frame ends in 36.
        frame[length - 1] = (byte) sum;
        return frame;
    }

    /**
     * 应答秤的 ackCmd 命令
     */
    public static byte[] build(int scaleType, int ackCmd) {
        return build(CMD_ACK, scaleType, new int[]{ackCmd});
    }

    /**
     * 对时命令，time 为毫秒时间戳，早于 2000 年时发 0
     */
    public static byte[] build(int scaleType, long time) {
        // Seconds since the 2000 epoch are sent low byte first. Example: time 946656001000 ms
        // gives 1 second, sent as data 01 00 00 00; times before the epoch clamp to 0.
        long seconds = Math.max(0, time / 1000 - SECONDS_2000);
        return build(CMD_SYNC_TIME, scaleType, (int) (seconds & 0xFF), (int) (seconds >> 8 & 0xFF),
                (int) (seconds >> 16 & 0xFF), (int) (seconds >> 24 & 0xFF));
    }
}
