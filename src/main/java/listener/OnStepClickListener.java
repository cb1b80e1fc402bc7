package listener;

/**
 * Told when the user steps back in a multi-step flow.
 */
public interface OnStepClickListener {
    void onClickPrev();
}
