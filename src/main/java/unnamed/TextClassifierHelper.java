package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.core.util.Preconditions;

/**
 * Helps with TextClassifier operations.
 */
public final class TextClassifierHelper {
    public TextView textView;
    public TextClassifier classifier;


    public TextClassifierHelper(TextView textView) {
        this.textView = Preconditions.checkNotNull(textView);
    }

    /**
     * Returns the set text classifier, or the system default when none is set.
     */
    public TextClassifier getTextClassifier() {
        // With no classifier set, the system service is queried on every call and never cached.
        // NO_OP is used only when that service is unavailable.
        TextClassifier textClassifier = this.classifier;
        if (textClassifier == null) {
            TextClassificationManager tcm = textView.getContext().getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                return tcm.getTextClassifier();
            }
            textClassifier = TextClassifier.NO_OP;
        }
        return textClassifier;
    }

    /**
     * Sets a TextClassifier. If this is null, the default TextClassifier will be used.
     */
    public void setTextClassifier(TextClassifier aClassifier) {
        // Passing null restores the system default lookup in getTextClassifier.
        this.classifier = aClassifier;
    }
}
