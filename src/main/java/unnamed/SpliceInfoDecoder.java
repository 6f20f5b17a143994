package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;

public final class SpliceInfoDecoder implements MetadataDecoder {
    public final ParsableByteArray byteArray = new ParsableByteArray();
    public final ParsableBitArray bitArray = new ParsableBitArray();
    public ByteSource timestampAdjuster;

    @Override
    public Metadata decode(DecoderInput input) {
        ByteSource s = this.timestampAdjuster;
        if (s == null || input.offsetUs != s.getOffset()) {
            this.timestampAdjuster = new ByteSource(input.timeUs);
            this.timestampAdjuster.adjust(input.timeUs - input.offsetUs);
        }
        ByteBuffer byteBuffer = input.data;
        byte[] byArray = byteBuffer.array();
        int n = byteBuffer.limit();
        this.byteArray.reset(byArray, n);
        this.bitArray.reset(byArray, n);
        this.bitArray.skipBits(39);
        long l = (long)this.bitArray.readBits(1) << 32 | (long)this.bitArray.readBits(32);
        this.bitArray.skipBits(20);
        int n2 = this.bitArray.readBits(12);
        int n3 = this.bitArray.readBits(8);
        SpliceCommand spliceCommand = null;
        this.byteArray.skipBytes(14);
        if (n3 != 0) {
            if (n3 != 255) {
                if (n3 != 4) {
                    if (n3 != 5) {
                        if (n3 == 6) {
                            spliceCommand = TimeSignalCommand.a(this.byteArray, l, this.timestampAdjuster);
                        }
                    } else {
                        spliceCommand = SpliceInsertCommand.a(this.byteArray, l, this.timestampAdjuster);
                    }
                } else {
                    spliceCommand = SpliceScheduleCommand.a(this.byteArray);
                }
            } else {
                spliceCommand = PrivateCommand.a(this.byteArray, n2, l);
            }
        } else {
            spliceCommand = new SpliceNullCommand();
        }
        Metadata metadata = spliceCommand == null ? new Metadata(new Metadata.Entry[0]) : new Metadata(spliceCommand);
        return metadata;
    }
}
