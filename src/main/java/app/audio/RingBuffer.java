/*
 * Keeps the newest samples in a fixed-size circular buffer; push overwrites the oldest once full,
 * and copyLatest copies the newest out as doubles, both synchronized for a writer and a reader.
 */
package app.audio;

public class RingBuffer {
    private short samples[];
    private int capacity;
    private int writeIndex;
    private int filled;

    public RingBuffer(int initialCapacity){
        capacity = initialCapacity;
        samples = new short[capacity];
        writeIndex = 0;
        filled = 0;
    }

    public synchronized int copyLatest(double dest[], int offset, int amount) {
        int len = Math.min(amount, filled);
        int src = writeIndex - 1;

        // Fills dest backwards from the newest sample; e.g. capacity 4, writeIndex 1, amount 3
        // puts samples 0, 3, 2 into dest[offset+2], dest[offset+1], dest[offset].
        for(int i = (len + offset - 1); i >= offset; i--, src--) {
            if(src < 0) {
                src += capacity;
            }

            dest[i] = samples[src];
        }

        return len;
    }

    public synchronized void push(short item) {
        samples[writeIndex++] = item;

        if(writeIndex >= capacity) {
            writeIndex -= capacity;
        }

        filled = Math.min(filled + 1, capacity);
    }

}
