/*
 * Encodes the config server's reply as a protobuf nano message. It has two repeated nested
 * messages (placements as field 1, tag items as field 10), bool flags with int64 start and end
 * bounds, and the server time as field 11. writeTo writes every array element and then each scalar
 * that is not at its default, and computeSerializedSize sums the same pieces the same way.
 * mergeFrom appends each placement or tag item it meets to its array and overwrites scalars, so
 * repeated entries add up while a repeated scalar keeps its last value.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The config server's answer to a ConfigRequest: the ad placements, the charging-screen and
 * show-like flags with their hours, the floating and shortcut flags, the package tags and the server
 * time.
 */
public final class ConfigResponse extends MessageNano {

    /**
     * This starts as an empty array, not null, because writeTo, computeSerializedSize and
     * mergeFrom all use the array directly; a null here would throw on the next write or parse.
     * The same holds for tagItems.
     */
    public AdPlacement[] placements = new AdPlacement[0];
    public boolean boostCharging = false;
    /**
     * Start and end are sent only when non-zero, so after a round trip a zero bound cannot be told
     * apart from an unset one.
     */
    public long boostChargingStart = 0L;
    public long boostChargingEnd = 0L;
    public boolean showLike = false;
    public long showLikeStart = 0L;
    public long showLikeEnd = 0L;
    public boolean floating = false;
    public boolean remoteScState = false;
    public AdTagItem[] tagItems = new AdTagItem[0];
    public long initServerTime = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Every element is written, even one whose fields are all at their defaults, which then
        // appears as field 1 with a zero-length body. Entries keep their array order.
        for (AdPlacement item : this.placements) {
            output.writeMessage(1, item);
        }
        if (this.boostCharging) {
            output.writeBool(2, this.boostCharging);
        }
        if (this.boostChargingStart != 0L) {
            output.writeInt64(3, this.boostChargingStart);
        }
        if (this.boostChargingEnd != 0L) {
            output.writeInt64(4, this.boostChargingEnd);
        }
        if (this.showLike) {
            output.writeBool(5, this.showLike);
        }
        if (this.showLikeStart != 0L) {
            output.writeInt64(6, this.showLikeStart);
        }
        if (this.showLikeEnd != 0L) {
            output.writeInt64(7, this.showLikeEnd);
        }
        if (this.floating) {
            output.writeBool(8, this.floating);
        }
        if (this.remoteScState) {
            output.writeBool(9, this.remoteScState);
        }
        for (AdTagItem item : this.tagItems) {
            output.writeMessage(10, item);
        }
        if (this.initServerTime != 0L) {
            output.writeInt64(11, this.initServerTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (AdPlacement item : this.placements) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        }
        if (this.boostCharging) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.boostCharging);
        }
        if (this.boostChargingStart != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.boostChargingStart);
        }
        if (this.boostChargingEnd != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.boostChargingEnd);
        }
        if (this.showLike) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.showLike);
        }
        if (this.showLikeStart != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.showLikeStart);
        }
        if (this.showLikeEnd != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.showLikeEnd);
        }
        if (this.floating) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.floating);
        }
        if (this.remoteScState) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.remoteScState);
        }
        for (AdTagItem item : this.tagItems) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, item);
        }
        if (this.initServerTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.initServerTime);
        }
        return size;
    }

    @Override
    public ConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each placement grows the array by one: a new array one longer is made, the
                    // old entries are copied in, and the new message is parsed into the last slot.
                    // For example, the third placement turns a length-2 array into a length-3 one.
                    AdPlacement[] items = new AdPlacement[this.placements.length + 1];
                    System.arraycopy(this.placements, 0, items, 0, this.placements.length);
                    items[this.placements.length] = new AdPlacement();
                    input.readMessage(items[this.placements.length]);
                    this.placements = items;
                    break;
                }
                case 16:
                    // The scalar tags follow number*8 + 0 for varints: field 2 is 16, field 9 is
                    // 72 and field 11 is 88.
                    this.boostCharging = input.readBool();
                    break;
                case 24:
                    this.boostChargingStart = input.readInt64();
                    break;
                case 32:
                    this.boostChargingEnd = input.readInt64();
                    break;
                case 40:
                    this.showLike = input.readBool();
                    break;
                case 48:
                    this.showLikeStart = input.readInt64();
                    break;
                case 56:
                    this.showLikeEnd = input.readInt64();
                    break;
                case 64:
                    this.floating = input.readBool();
                    break;
                case 72:
                    this.remoteScState = input.readBool();
                    break;
                case 82: {
                    // Tag 82 is field 10 as a length-delimited message (10*8 + 2). Tag items are
                    // collected the same way as placements.
                    AdTagItem[] items = new AdTagItem[this.tagItems.length + 1];
                    System.arraycopy(this.tagItems, 0, items, 0, this.tagItems.length);
                    items[this.tagItems.length] = new AdTagItem();
                    input.readMessage(items[this.tagItems.length]);
                    this.tagItems = items;
                    break;
                }
                case 88:
                    this.initServerTime = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped. A false from parseUnknownField ends parsing and
                    // returns what has been read, including any array entries already appended.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
