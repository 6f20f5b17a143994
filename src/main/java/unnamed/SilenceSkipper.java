package unnamed;

import androidx.media2.exoplayer.external.audio.AudioProcessor;
import androidx.media2.exoplayer.external.audio.BaseAudioProcessor;
import androidx.media2.exoplayer.external.util.Util;

import java.nio.ByteBuffer;

/**
 * Drops long runs of silence from 16-bit PCM and keeps some padding on each side. The counters are
 * reset by every flush.
 */
public final class SilenceSkipper extends BaseAudioProcessor {
    public byte[] maybeSilenceBuffer;
    public byte[] paddingBuffer;
    public int paddingSize;
    public boolean hasOutput;
    public int state;
    public boolean enabled;

    public int pendingBytes;
    public long skippedFrames;
    public int frameSize;


    public SilenceSkipper() {
        maybeSilenceBuffer = Util.EMPTY_BYTE_ARRAY;
        paddingBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    public long getSkippedFrames() {
        return skippedFrames;
    }

    @Override
    public boolean isActive() {
        return super.isActive() && enabled;
    }

    @Override
    public void onFlush() {
        if (isActive()) {
            // Up to 150 ms of possible silence is buffered, 20 ms of padding is kept.
            int maybeSilenceBufferSize = durationUsToFrames(150000L) * frameSize;
            if (maybeSilenceBuffer.length != maybeSilenceBufferSize)
                maybeSilenceBuffer = new byte[maybeSilenceBufferSize];
            paddingSize = durationUsToFrames(20000L) * frameSize;
            if (paddingBuffer.length != paddingSize)
                paddingBuffer = new byte[paddingSize];
        }
        state = 0;
        skippedFrames = 0L;
        pendingBytes = 0;
        hasOutput = false;
    }

    @Override
    public void queueInput(ByteBuffer buffer) {
        // States: 0 = sound, 1 = possible silence, 2 = silence.
        while (buffer.hasRemaining() && !hasPendingOutput()) {
            switch (state) {
                case 0:
                    processSearchingSound(buffer);
                    break;
                case 1:
                    processMaybeSilence(buffer);
                    break;
                case 2:
                    processSilentPadding(buffer);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public final int durationUsToFrames(long durationUs) {
        // Multiplies in long before dividing, and truncates. 150000 us at 48000 Hz gives 7200
        // frames.
        return (int)(durationUs * sampleRateHz / 1_000_000L);
    }

    @Override
    public boolean configure(int inputSampleRate, int inputChannelCount, int inputPcmEncoding)
            throws AudioProcessor.UnhandledFormatException {
        // Only encoding 2 is accepted, and the frame size assumes two bytes per sample per
        // channel.
        if (inputPcmEncoding != 2)
            throw new AudioProcessor.UnhandledFormatException(inputSampleRate, inputChannelCount, inputPcmEncoding);
        frameSize = inputChannelCount * 2;
        return setInputFormat(
                inputSampleRate, inputChannelCount, inputPcmEncoding);
    }

    @Override
    public void onQueueEndOfStream() {
        if (pendingBytes > 0)
            outputBytes(maybeSilenceBuffer, pendingBytes);
        // If nothing was ever output, the padding also counts as skipped.
        if (!hasOutput)
            skippedFrames += paddingSize / frameSize;
    }

    @Override
    public void onReset() {
        enabled = false;
        paddingSize = 0;
        maybeSilenceBuffer = Util.EMPTY_BYTE_ARRAY;
        paddingBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    // A sample counts as noise when the magnitude of its high byte exceeds 4.
    public final int findLastNonSilentPosition(ByteBuffer inBuf) {
        // Reads only odd byte offsets, each taken as a sample's high byte. It returns the end of
        // the frame holding the last loud sample, so with frameSize 4 index 9 gives 12.
        for (int i = inBuf.limit() - 1; i >= inBuf.position(); i -= 2) {
            if (Math.abs(inBuf.get(i)) > 4)
                return (i / frameSize) * frameSize + frameSize;
        }
        return inBuf.position();
    }

    public final int findFirstNonSilentPosition(ByteBuffer inBuf) {
        for (int i = inBuf.position() + 1; i < inBuf.limit(); i += 2) {
            if (Math.abs(inBuf.get(i)) > 4)
                return frameSize * (i / frameSize);
        }
        return inBuf.limit();
    }

    public final void outputInput(ByteBuffer inBuf) {
        int length = inBuf.remaining();
        ByteBuffer buffer = replaceOutputBuffer(length);
        buffer.put(inBuf);
        buffer.flip();
        if (length > 0)
            hasOutput = true;
    }

    public final void outputBytes(byte[] outSrc, int size) {
        ByteBuffer buffer = replaceOutputBuffer(size);
        buffer.put(outSrc, 0, size);
        buffer.flip();
        if (size > 0)
            hasOutput = true;
    }

    public final void processMaybeSilence(ByteBuffer inBuf) {
        int limit = inBuf.limit();
        int noiseIndex = findFirstNonSilentPosition(inBuf);
        int targetCount = noiseIndex - inBuf.position();
        int freeBufSize = maybeSilenceBuffer.length - pendingBytes;
        // Silence is buffered here until either noise appears or the buffer fills up.
        if (noiseIndex >= limit || targetCount >= freeBufSize) {
            int availableInbufSize = Math.min(targetCount, freeBufSize);
            inBuf.limit(inBuf.position() + availableInbufSize);
            inBuf.get(maybeSilenceBuffer, pendingBytes, availableInbufSize);
            pendingBytes += availableInbufSize;
            if (pendingBytes == maybeSilenceBuffer.length) {
                if (hasOutput) {
                    outputBytes(maybeSilenceBuffer, paddingSize);
                    // Leading padding is emitted only after earlier output, and trailing padding
                    // is always kept. With 26460 and 3528 bytes, 4851 frames are skipped.
                    skippedFrames += (pendingBytes - paddingSize * 2) / frameSize;
                } else {
                    skippedFrames += (pendingBytes - paddingSize) / frameSize;
                }
                // inBuf has no remaining bytes here, so this copies the buffer's last paddingSize
                // bytes.
                updatePaddingBuffer(inBuf, maybeSilenceBuffer, pendingBytes);
                pendingBytes = 0;
                state = 2;
            }
            inBuf.limit(limit);
        } else {
            // The silence was too short to skip, so it is passed through unchanged.
            outputBytes(maybeSilenceBuffer, pendingBytes);
            pendingBytes = 0;
            state = 0;
        }
    }

    public final void processSearchingSound(ByteBuffer inBuf) {
        int limit = inBuf.limit();
        int pos = inBuf.position();
        int lastNonSilentPosition;
        // Scans at most one maybe-silence buffer per call.
        inBuf.limit(Math.min(limit, pos + maybeSilenceBuffer.length));
        lastNonSilentPosition = findLastNonSilentPosition(inBuf);
        // The input is all silent, so nothing is consumed and the state moves on.
        if (lastNonSilentPosition == pos) {
            state = 1;
        } else {
            inBuf.limit(lastNonSilentPosition);
            outputInput(inBuf);
        }
        inBuf.limit(limit);
    }

    public final void processSilentPadding(ByteBuffer inBuf) {
        int limit = inBuf.limit();
        int noSilenceIndex = findFirstNonSilentPosition(inBuf);
        inBuf.limit(noSilenceIndex);
        skippedFrames += inBuf.remaining() / frameSize;
        updatePaddingBuffer(inBuf, paddingBuffer, paddingSize);
        // Without noise, noSilenceIndex already equals limit, so there is nothing to restore.
        if (noSilenceIndex < limit) {
            outputBytes(paddingBuffer, paddingSize);
            state = 0;
            inBuf.limit(limit);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Flushes so the buffers are sized for the new enabled state.
        flush();
    }

    public final void updatePaddingBuffer(ByteBuffer inputBuffer, byte[] buffer, int size) {
        int paddingBytesToCopy = Math.min(inputBuffer.remaining(), paddingSize);
        int paddingBytesToShift = paddingSize - paddingBytesToCopy;
        // Keeps the newest paddingSize bytes: the tail of buffer followed by the end of the input.
        // System.arraycopy handles buffer being paddingBuffer itself.
        System.arraycopy(buffer, size - paddingBytesToShift, paddingBuffer, 0, paddingBytesToShift);
        // Moving to the end consumes all remaining input.
        inputBuffer.position(inputBuffer.limit() - paddingBytesToCopy);
        inputBuffer.get(paddingBuffer, paddingBytesToShift, paddingBytesToCopy);
    }

}
