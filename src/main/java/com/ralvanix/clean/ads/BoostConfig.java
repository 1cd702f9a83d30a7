/*
 * Wraps the single charging switch as a protobuf nano message whose only field, number 1, is a
 * bool.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The charging-screen switch as the user has set it, part of a ConfigRequest.
 */
public final class BoostConfig extends MessageNano {

    public boolean boostCharging = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // False is never written, so an absent field and false read back the same;
        // computeSerializedSize below must follow the same rule.
        if (this.boostCharging) {
            output.writeBool(1, this.boostCharging);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.boostCharging) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.boostCharging);
        }
        return size;
    }

    @Override
    public BoostConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1*8 + 0).
                case 8:
                    this.boostCharging = input.readBool();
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
