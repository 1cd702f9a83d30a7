/*
 * Encodes the config request as a protobuf nano message with thirteen fields: five strings, two
 * int32 counters, an int64 time, three bools and two nested messages. writeTo emits the fields in
 * number order and leaves out any string that is null or empty, any number that is zero, any bool
 * that is false and any nested message that is null. computeSerializedSize applies the same tests,
 * so the size it reports matches what writeTo produces. mergeFrom reads one tag after another and
 * dispatches on the combined field number and wire type until the input is exhausted.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The request that ConfigSyncThread posts to the config server: the app, its ad shows, the
 * stored server time and the switches the user has set.
 */
public final class ConfigRequest extends MessageNano {

    public String packageName = "";
    /**
     * This is sent as a string field, not a number, so callers must turn a numeric version code
     * into text before setting it.
     */
    public String versionCode = "";
    public String versionName = "";
    public String channel = "";
    public String appKey = "";
    public int facebookShowCount = 0;
    public int admobShowCount = 0;
    /**
     * Zero counts as unset and is not sent, so a stored time of 0 looks to the receiver the same
     * as no time at all.
     */
    public long initServerTime = 0L;
    public boolean firstRequest = false;
    /**
     * Both nested messages stay null unless set. Null leaves the field out entirely, while an
     * empty instance is still written, as a zero-length message.
     */
    public ClientInfo clientInfo;
    public BoostConfig boostConfig;
    public boolean floating = false;
    public boolean shortcutReady = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.packageName != null && !this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (this.versionCode != null && !this.versionCode.equals("")) {
            output.writeString(2, this.versionCode);
        }
        if (this.versionName != null && !this.versionName.equals("")) {
            output.writeString(3, this.versionName);
        }
        if (this.channel != null && !this.channel.equals("")) {
            output.writeString(4, this.channel);
        }
        if (this.appKey != null && !this.appKey.equals("")) {
            output.writeString(5, this.appKey);
        }
        if (this.facebookShowCount != 0) {
            output.writeInt32(6, this.facebookShowCount);
        }
        if (this.admobShowCount != 0) {
            output.writeInt32(7, this.admobShowCount);
        }
        // int64 values go out as varints, so a negative time would take the full ten bytes.
        if (this.initServerTime != 0L) {
            output.writeInt64(8, this.initServerTime);
        }
        if (this.firstRequest) {
            output.writeBool(9, this.firstRequest);
        }
        // writeMessage writes the tag, then the nested message's size from its
        // computeSerializedSize, then its fields. This is why each nested class's size and write
        // logic must agree.
        if (this.clientInfo != null) {
            output.writeMessage(10, this.clientInfo);
        }
        if (this.boostConfig != null) {
            output.writeMessage(11, this.boostConfig);
        }
        if (this.floating) {
            output.writeBool(12, this.floating);
        }
        if (this.shortcutReady) {
            output.writeBool(13, this.shortcutReady);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.packageName != null && !this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (this.versionCode != null && !this.versionCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.versionCode);
        }
        if (this.versionName != null && !this.versionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.versionName);
        }
        if (this.channel != null && !this.channel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.channel);
        }
        if (this.appKey != null && !this.appKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.appKey);
        }
        if (this.facebookShowCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.facebookShowCount);
        }
        if (this.admobShowCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.admobShowCount);
        }
        if (this.initServerTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.initServerTime);
        }
        if (this.firstRequest) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.firstRequest);
        }
        if (this.clientInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.clientInfo);
        }
        if (this.boostConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.boostConfig);
        }
        if (this.floating) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, this.floating);
        }
        if (this.shortcutReady) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, this.shortcutReady);
        }
        return size;
    }

    @Override
    public ConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag values are field number times 8 plus wire type. The strings are 10, 18, 26, 34
            // and 42 (type 2), the varint fields 6 to 9 are 48 to 72, the nested messages are 82
            // and 90 (type 2), and bools 12 and 13 are 96 and 104.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.packageName = input.readString();
                    break;
                case 18:
                    this.versionCode = input.readString();
                    break;
                case 26:
                    this.versionName = input.readString();
                    break;
                case 34:
                    this.channel = input.readString();
                    break;
                case 42:
                    this.appKey = input.readString();
                    break;
                case 48:
                    this.facebookShowCount = input.readInt32();
                    break;
                case 56:
                    this.admobShowCount = input.readInt32();
                    break;
                case 64:
                    this.initServerTime = input.readInt64();
                    break;
                case 72:
                    this.firstRequest = input.readBool();
                    break;
                case 82:
                    // An existing ClientInfo is reused, so readMessage merges into it. A second
                    // occurrence of field 10 updates only the fields it carries and does not
                    // replace the whole object.
                    if (this.clientInfo == null) {
                        this.clientInfo = new ClientInfo();
                    }
                    input.readMessage(this.clientInfo);
                    break;
                case 90:
                    if (this.boostConfig == null) {
                        this.boostConfig = new BoostConfig();
                    }
                    input.readMessage(this.boostConfig);
                    break;
                case 96:
                    this.floating = input.readBool();
                    break;
                case 104:
                    this.shortcutReady = input.readBool();
                    break;
                default:
                    // Unknown tags are skipped. If parseUnknownField returns false (an end-group
                    // tag), parsing stops and the fields read so far are kept.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
