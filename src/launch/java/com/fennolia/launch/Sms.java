package com.fennolia.launch;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's part of an incoming SMS: the 3GPP SMS-DELIVER PDUs that the radio hands to the app in
 * the "pdus" extra of SMS_RECEIVED. ASCII text goes as GSM 7-bit (160 characters a part), any other
 * as UCS-2 (70 a part).
 */
public final class Sms {
    private Sms() {
    }

    public static byte[][] deliverPdus(String from, String body) {
        boolean ascii = body.chars().allMatch(c -> c < 0x80 && Character.isLetterOrDigit(c) || " +/=.,:-()".indexOf(c) >= 0);
        int partLength = ascii ? 160 : 70;
        List<byte[]> pdus = new ArrayList<>();
        for (int start = 0; start < body.length() || start == 0; start += partLength)
            pdus.add(pdu(from, body.substring(start, Math.min(body.length(), start + partLength)), ascii));
        return pdus.toArray(new byte[0][]);
    }

    private static byte[] pdu(String from, String text, boolean ascii) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                        // no service centre address
        out.write(0x04);                        // SMS-DELIVER, no more messages
        out.write(from.length());               // originating address: digit count, type, swapped BCD
        out.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2)
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(0x00);                        // protocol identifier
        out.write(ascii ? 0x00 : 0x08);         // data coding: GSM 7-bit or UCS-2
        byte[] stamp = {0x62, 0x21, (byte) 0x81, 0x00, 0x00, 0x00, 0x00};
        out.write(stamp, 0, stamp.length);      // 2026-12-18 00:00:00, as swapped BCD
        if (ascii) {
            out.write(text.length());
            int bits = 0, value = 0;
            for (char c : text.toCharArray()) {
                value |= c << bits;
                bits += 7;
                while (bits >= 8) {
                    out.write(value & 0xff);
                    value >>= 8;
                    bits -= 8;
                }
            }
            if (bits > 0)
                out.write(value & 0xff);
        } else {
            byte[] ucs2 = text.getBytes(StandardCharsets.UTF_16BE);
            out.write(ucs2.length);
            out.write(ucs2, 0, ucs2.length);
        }
        return out.toByteArray();
    }
}
