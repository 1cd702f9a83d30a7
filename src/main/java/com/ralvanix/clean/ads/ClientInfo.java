/*
 * Serialises the device's Android id and country as protobuf nano string fields 1 and 2, and drops
 * each one from the output when it is null or empty.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The device part of a ConfigRequest.
 */
public final class ClientInfo extends MessageNano {

    public String androidId = "";
    public String country = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.androidId != null && !this.androidId.equals("")) {
            output.writeString(1, this.androidId);
        }
        if (this.country != null && !this.country.equals("")) {
            output.writeString(2, this.country);
        }
        super.writeTo(output);
    }

    /**
     * This must add exactly what writeTo writes. When ConfigRequest nests this message, this size
     * becomes the length prefix in front of it.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.androidId != null && !this.androidId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.androidId);
        }
        if (this.country != null && !this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.country);
        }
        return size;
    }

    @Override
    public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A field read
                // twice keeps the later value, and tag 0 ends the message.
                case 10:
                    this.androidId = input.readString();
                    break;
                case 18:
                    this.country = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
