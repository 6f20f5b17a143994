/*
 * Declares callbacks for audio and video renderer events, plus an EventDispatcher that posts each
 * event to the listener on a given Handler's thread. Each dispatch method captures its arguments
 * and, when a listener exists, queues a call that delivers them later, in posting order. With no
 * listener, no callback is queued.
 */
package unnamed;

import android.os.Handler;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.decoder.DecoderCounters;
import androidx.media2.exoplayer.external.util.Assertions;

/**
 * Listener for renderer events.
 */
public interface RendererEventListener {

        /**
         * Called when the audio session id is set.
         */
        void onAudioSessionId(int audioSessionId);

        /**
         * Called when an audio underrun is reported.
         */
        void onAudioUnderrun(
                        int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

        /**
         * Called when a decoder is created.
         *
         * @param decoderName The decoder that has been initialized.
         * @param initializedTimestampMs Timestamp when initialization finished.
         * @param initializationDurationMs The time taken to initialize the decoder.
         */
        void onDecoderInitialized(
                        String decoderName, long initializedTimestampMs, long initializationDurationMs);

        /** Called when the renderer is disabled. */
        void onAudioDisabled(DecoderCounters counters);


        /**
         * Receives the counters handed to dispatchVideoDisabled, on the dispatcher's handler
         * thread.
         */
        void onVideoDisabled(DecoderCounters counters);

        /** Called when an input format changes. */
        void onVideoInputFormatChanged(Format format);

        /**
         * Helper class to dispatch events to a {@link RendererEventListener} on a {@link Handler}.
         */
        final class EventDispatcher {

                /**
                 * Null when no listener was given; every dispatch checks this field before
                 * touching handler, which is also null in that case.
                 */
                public final RendererEventListener listener;
                public final Handler handler;

                /**
                 * A handler is required only when a listener is given, and Assertions.checkNotNull
                 * checks it then; with no listener the handler is discarded.
                 */
                public EventDispatcher(Handler handler, RendererEventListener listener) {
                        this.handler = listener != null ? Assertions.checkNotNull(handler) : null;
                        this.listener = listener;
                }

                public void dispatchAudioSessionId(int audioSessionId) {
                        if (listener != null) {
                                // The listener call runs later on the handler's Looper thread, not
                                // on the caller's thread.
                                handler.post(() -> listener.onAudioSessionId(audioSessionId));
                        }
                }

                public void dispatchAudioUnderrun(
                                int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
                        if (listener != null) {
                                handler.post(() -> listener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs));
                        }
                }

                public void dispatchDecoderInitialized(
                                String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                        if (listener != null) {
                                handler.post(
                                                () -> listener.onDecoderInitialized(
                                                        decoderName, initializedTimestampMs, initializationDurationMs));
                        }
                }

                public void dispatchAudioDisabled(DecoderCounters decoderCounters) {
                        // Runs on the caller's thread even when there is no listener, and again on
                        // the handler's thread just before the listener reads the counters.
                        decoderCounters.ensureUpdated();
                        if (listener != null) {
                                handler.post(
                                                () -> {
                                                        decoderCounters.ensureUpdated();
                                                        listener.onAudioDisabled(decoderCounters);
                                                });
                        }
                }

                public void dispatchVideoDisabled(DecoderCounters decoderCounters) {
                        if (listener != null) {
                                handler.post(() -> listener.onVideoDisabled(decoderCounters));
                        }
                }

                public void dispatchVideoInputFormatChanged(Format format) {
                        if (listener != null) {
                                handler.post(() -> listener.onVideoInputFormatChanged(format));
                        }
                }
        }
}
