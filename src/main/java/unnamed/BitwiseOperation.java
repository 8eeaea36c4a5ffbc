package unnamed;

/**
 * One round of a bitsliced circuit over the words of a shared BitsliceState.
 */
interface BitwiseOperation {
    void process(byte[] input, byte[] output);
}
