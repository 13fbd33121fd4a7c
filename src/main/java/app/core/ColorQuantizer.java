/*
 * Builds a 256-colour palette with a self-organising map from a byte buffer of 3-byte pixels in
 * blue, green, red order. The calls must run in this order: learn trains the neurons;
 * unbiasNetwork scales them back to 0 to 255 and stamps each neuron's index; buildIndex sorts by
 * green and fills indexStart. After that, findNearestIndex answers lookups and getColormap returns
 * the palette. The network, bias, freq and radPower arrays are state shared and mutated across
 * these calls.
 */
package app.core;

/**
 * Self-organising network that reduces the colours of a pixel buffer to a 256-entry palette.
 */
final class ColorQuantizer {
    protected byte[] pixels;
    /**
     * Count of bytes to sample, not of pixels; learn divides it by three.
     */
    protected int length;
    /**
     * Uses every sampleFactor-th pixel. Larger values train on fewer samples and make alpha decay
     * more slowly.
     */
    protected int sampleFactor;
    /**
     * Each neuron holds blue, green and red in slots 0 to 2, scaled by 16 during learning. After
     * unbiasNetwork, slot 3 holds the neuron's original index.
     */
    protected int[][] network;
    /**
     * For each green value 0 to 255, the sorted neuron position where findNearestIndex starts its
     * search.
     */
    protected int[] indexStart = new int[256];
    /**
     * bias and freq together favour neurons that win rarely on plain distance, so those neurons
     * still get trained.
     */
    protected int[] bias = new int[256];
    protected int[] freq = new int[256];
    /**
     * Neighbourhood weights by ring distance from the winner, recomputed whenever the radius and
     * alpha shrink.
     */
    protected int[] radPower = new int[32];
    protected int alphaDecay;

    public ColorQuantizer(byte[] pixels, int length, int sampleFactor) {
        this.pixels = pixels;
        this.length = length;
        this.sampleFactor = sampleFactor;
        network = new int[256][];

        int it = 0;
        while (it < 256) {
            network[it] = new int[4];
            int[] p = network[it];
            // Neurons start on the grey diagonal: neuron it gets (it << 12) / 256 = it * 16 in all
            // channels. For example, neuron 128 starts at 2048, which matches the samples' << 4
            // scale.
            p[2] = p[1] = p[0] = (it << 12) / 256;
            freq[it] = 256;
            bias[it] = 0;
            ++it;
        }
    }

    /**
     * Returns the original index of the neuron with the smallest sum of absolute channel
     * differences, searching both ways from indexStart[g] in the green-sorted network. A side
     * stops once its green difference alone reaches the best sum, because neurons further along
     * that side differ more in green. bestDist starts at 1000, above the largest possible sum of
     * 765, so the first neuron examined always sets a result. This requires buildIndex and inputs
     * from 0 to 255.
     */
    public final int findNearestIndex(int b, int g, int r) {
        int bestDist = 1000;
        int bestIndex = -1;
        int i = indexStart[g];
        int j = i - 1;
        // Search outwards from the green index in both directions.
        while (i < 256 || j >= 0) {
            if (i < 256) {
                int[] p = network[i];
                int dist;
                if ((dist = p[1] - g) < bestDist) {
                    ++i;
                    dist = dist < 0 ? -dist : dist;
                    int a;
                    if ((a = p[0] - b) < 0) {
                        a = -a;
                    }
                    if ((dist += a) < bestDist) {
                        if ((a = p[2] - r) < 0) {
                            a = -a;
                        }
                        if ((dist += a) < bestDist) {
                            bestDist = dist;
                            bestIndex = p[3];
                        }
                    }
                } else {
                    i = 256;
                }
            }

            if (j >= 0) {
                int[] p = network[j];
                int delta;
                if ((delta = g - p[1]) < bestDist) {
                    --j;
                    delta = delta < 0 ? -delta : delta;
                    int dist;
                    if ((dist = p[0] - b) < 0) {
                        dist = -dist;
                    }
                    if ((delta += dist) < bestDist) {
                        if ((dist = p[2] - r) < 0) {
                            dist = -dist;
                        }
                        if ((delta += dist) < bestDist) {
                            bestDist = delta;
                            bestIndex = p[3];
                        }
                    }
                } else {
                    j = -1;
                }
            }
        }

        return bestIndex;
    }

    /**
     * Divides every channel by 16 to undo the training scale, so 2048 becomes 128. It also records
     * each neuron's current position in slot 3 before buildIndex reorders the neurons.
     */
    public final void unbiasNetwork() {
        int i = 0;
        while (i < 256) {
            network[i][0] >>= 4;
            network[i][1] >>= 4;
            network[i][2] >>= 4;
            network[i][3] = i++;
        }
    }

    /**
     * Selection-sorts neurons by green in ascending order, swapping whole 4-slot entries so slot 3
     * keeps each original index. For a green value that neurons use, indexStart points at the
     * middle of that run. A green value that no neuron uses points at the first neuron of the next
     * higher run. This needs greens from 0 to 255, so unbiasNetwork must run first.
     */
    public final void buildIndex() {
        int previousCol = 0;
        int startPos = 0;

        int i = 0;
        while (i < 256) {
            int smallPos = i;
            int smallVal = network[i][1];
            int j = i + 1;
            while (j < 256) {
                if (network[j][1] < smallVal) {
                    smallPos = j;
                    smallVal = network[j][1];
                }
                ++j;
            }

            int[] p = network[i];
            int[] q = network[smallPos];
            if (i != smallPos) {
                j = q[0];
                q[0] = p[0];
                p[0] = j;
                j = q[1];
                q[1] = p[1];
                p[1] = j;
                j = q[2];
                q[2] = p[2];
                p[2] = j;
                j = q[3];
                q[3] = p[3];
                p[3] = j;
            }

            if (smallVal != previousCol) {
                // Shift binds looser than addition, so this is (startPos + i) / 2, the midpoint of
                // the run just finished. For example, a run starting at 10 that ends when i
                // reaches 14 gives 12.
                indexStart[previousCol] = startPos + i >> 1;
                j = previousCol + 1;
                while (j < smallVal) {
                    indexStart[j] = i;
                    ++j;
                }

                previousCol = smallVal;
                startPos = i;
            }
            i++;
        }

        // The last run is treated as ending at 255, and every green above it starts at the final
        // neuron.
        indexStart[previousCol] = startPos + 255 >> 1;

        int j = previousCol + 1;

        while (j < 256) {
            indexStart[j] = 255;
            ++j;
        }

    }

    /**
     * For each sample, finds the closest neuron by plain distance and the winner by distance minus
     * bias, and updates freq and bias. It then pulls the winner and its neighbours within the
     * radius toward the sample and advances by a fixed byte stride. Every delta samples, alpha and
     * the radius shrink, so later samples move neurons less.
     */
    public final void learn() {
        // Buffers under 1509 bytes are sampled in full, pixel by pixel.
        if (this.length < 1509) {
            this.sampleFactor = 1;
        }

        // For example, sampleFactor 10 gives an alphaDecay of 33.
        this.alphaDecay = 30 + (this.sampleFactor - 1) / 3;
        int pixelPointer = 0;
        int lengthCount = this.length;
        // With length 300000 and sampleFactor 10, sampleCount is 10000 and delta is 100, so alpha
        // and the radius shrink 100 times.
        int sampleCount = this.length / (3 * this.sampleFactor);
        int delta = sampleCount / 100;
        // alpha 1024 is the full learning rate, beta 2048 encodes a radius of 32 (2048 >> 6), and
        // bestBiasIndex holds the current radius.
        int alpha = 1024;
        int beta = 2048;
        int bestBiasIndex = 32;
        int bestIndex = 0;

        int i;
        for (i = 0; i < bestBiasIndex; ++i) {
            // Weights fall off quadratically with ring distance i. At radius 32, i = 0 gives
            // 262144, the divisor used below, and i = 16 gives 192 * 1024.
            radPower[i] = (bestBiasIndex * bestBiasIndex - i * i) * 256 / (bestBiasIndex * bestBiasIndex) * 1024;
        }

        // Stride through the pixels by a step chosen from primes that do not divide the length.
        int step;
        if (this.length < 1509) {
            step = 3;
        } else if (this.length % 499 != 0) {
            // Each stride is a multiple of three, so the pointer stays on pixel boundaries; for
            // example, 1497 is 3 * 499.
            step = 1497;
        } else if (this.length % 491 != 0) {
            step = 1473;
        } else if (this.length % 487 != 0) {
            step = 1461;
        } else {
            step = 1509;
        }

        int j;
        for (i = 0; i < sampleCount; ++i) {
            // Samples are scaled by 16 to match the neurons, so 200 becomes 3200.
            int b = (pixels[pixelPointer + 0] & 255) << 4;
            int g = (pixels[pixelPointer + 1] & 255) << 4;
            int r = (pixels[pixelPointer + 2] & 255) << 4;

            int distance = Integer.MAX_VALUE;
            j = Integer.MAX_VALUE;
            int bestIndexDist = -1;

            for (int k = 0; k < 256; ++k) {
                int[] q = network[k];
                int dist;
                if ((dist = q[0] - b) < 0) {
                    dist = -dist;
                }

                int a;
                if ((a = q[1] - g) < 0) {
                    a = -a;
                }
                dist += a;
                if ((a = q[2] - r) < 0) {
                    a = -a;
                }
                dist += a;
                if (dist < distance) {
                    distance = dist;
                    bestIndex = k;
                }

                // bias[k] >> 12 puts the stored bias into distance units before it lowers the
                // biased distance.
                dist -= bias[k] >> 12;
                if (dist < j) {
                    j = dist;
                    bestIndexDist = k;
                }

                // Every neuron's freq decays by 1/1024 of itself, and its bias grows by that
                // amount times 1024. This raises the chance that neurons which win rarely win on
                // biased distance.
                int beta_freq = freq[k] >> 10;
                freq[k] -= beta_freq;
                bias[k] += beta_freq << 10;
            }

            // The neuron closest on plain distance gains frequency and loses bias, making it less
            // likely to win on biased distance next time.
            freq[bestIndex] += 64;
            bias[bestIndex] -= 65536;

            int[] bestColor;
            bestColor = network[bestIndexDist];
            // Moves the winner by the fraction alpha / 1024 toward the sample; at alpha 1024 it
            // lands exactly on the sample.
            bestColor[0] -= (bestColor[0] - b) * alpha / 1024;
            bestColor[1] -= (bestColor[1] - g) * alpha / 1024;
            bestColor[2] -= (bestColor[2] - r) * alpha / 1024;

            // Move the neighbours of the winning neuron towards the sample as well.
            if (bestBiasIndex != 0) {
                int lo;
                // The neighbour span reaches up to the radius on each side, with -1 and 256 as
                // exclusive limits.
                if ((lo = bestIndexDist - bestBiasIndex) < -1) {
                    lo = -1;
                }
                int hi;
                if ((hi = bestIndexDist + bestBiasIndex) > 256) {
                    hi = 256;
                }

                int lo1 = bestIndexDist;
                int hi1 = bestIndexDist + 1;
                lo1 = lo1 - 1;
                int m = 1;

                while (hi1 < hi || lo1 > lo) {
                    int p;
                    // The m-th ring on both sides shares the weight radPower[m], so nearer
                    // neighbours move more.
                    p = radPower[m++];
                    if (hi1 < hi) {
                        bestColor = network[hi1++];

                        try {
                            bestColor[0] -= (bestColor[0] - b) * p / 262144;
                            bestColor[1] -= (bestColor[1] - g) * p / 262144;
                            bestColor[2] -= (bestColor[2] - r) * p / 262144;
                        } catch (Exception ignored) {
                        }
                    }

                    if (lo1 > lo) {
                        bestColor = network[lo1--];

                        try {
                            bestColor[0] -= (bestColor[0] - b) * p / 262144;
                            bestColor[1] -= (bestColor[1] - g) * p / 262144;
                            bestColor[2] -= (bestColor[2] - r) * p / 262144;
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            pixelPointer += step;

            // Once the pointer passes the end, it wraps back by the buffer length so striding
            // continues from the start.
            if (pixelPointer >= lengthCount) {
                pixelPointer -= this.length;
            }

            // When sampleCount is under 100, delta becomes 1 and alpha shrinks after every sample.
            if (delta == 0) {
                delta = 1;
            }

            if ((i + 1) % delta == 0) {
                alpha -= alpha / this.alphaDecay;
                beta -= beta / 30;
                // The radius is beta / 64. After one shrink, beta is 2048 - 68 = 1980, which gives
                // a radius of 30. Once the radius falls to 1 or less, neighbour updates stop.
                bestBiasIndex = beta >> 6;
                if (bestBiasIndex <= 1) {
                    bestBiasIndex = 0;
                }

                for (j = 0; j < bestBiasIndex; ++j) {
                    radPower[j] = (bestBiasIndex * bestBiasIndex - j * j) * 256 / (bestBiasIndex * bestBiasIndex) * alpha;
                }
            }
        }
    }

    /**
     * Returns 256 blue, green, red triples in original neuron order, using slot 3 to undo the sort
     * done by buildIndex.
     */
    public final byte[] getColormap() {
        byte[] map = new byte[768];
        int[] index = new int[256];

        int c;
        for (c = 0; c < 256; ++c) {
            // index maps each original neuron number to its sorted position.
            index[network[c][3]] = c;
        }

        int k = 0;

        for (c = 0; c < 256; ++c) {
            int j = index[c];
            map[k++] = (byte) network[j][0];
            map[k++] = (byte) network[j][1];
            map[k++] = (byte) network[j][2];
        }
        return map;
    }
}
