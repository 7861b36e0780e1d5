/*
 * Detects whether an Ogg bitstream carries FLAC, Vorbis or Opus by peeking at the body of its
 * first page, then drives the chosen OggStreamReader through its header, skip and payload states,
 * one step per read call. Either sniff or the first read picks the reader, and the first read also
 * creates the single track, hands the output and track to the reader and resets it. Header packets
 * go to readHeaders until it declines one; then a seeker is chosen and payload packets are written
 * as samples timed from their granule positions. seek clears the page and packet state and either
 * resets the reader or starts a seek toward a granule.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class BitstreamExtractor implements StreamExtractor {
    /**
     * Set by init; read dereferences it at once, so init must be called before the first read.
     */
    public OutputSink output;
    /**
     * Null until a sniff succeeds; all parsing state after that lives in this reader.
     */
    public OggStreamReader streamReader;
    /**
     * Becomes true once the track exists and the reader is wired to it, so the track is created
     * only once per extractor.
     */
    public boolean initialized;

    static {
        int i = ModuleInfo.version;
    }

    /**
     * Peeks without consuming input. Each check restarts from offset 0 because the one before it
     * advanced the buffer. The checks run in order FLAC, Vorbis, Opus, and the first match is
     * stored in streamReader. Returns false when the page header cannot be read, when bit value 2
     * of its type is clear, or when no check matches.
     */
    public final boolean sniffInternal(InputSource input) throws IOException {
        PageHeader header = new PageHeader(1);
        if (header.populate(input, true) && (header.type & 2) == 2) {
            // Caps the peek at 8 bytes; a 5-byte body peeks just 5, which still meets the 5 bytes
            // the FLAC check needs.
            int length = Math.min(header.bodySize, 8);
            ParseBuffer buffer = new ParseBuffer(length);
            input.peek(0, buffer.data, length);
            buffer.setPosition(0);
            // 0x7F followed by the "FLAC" marker
            if (buffer.bytesLeft() >= 5 && buffer.readUnsignedByte() == 127 && buffer.readUnsignedInt() == 1179402563L) {
                this.streamReader = new FlacStreamReader(1);
                return true;
            }

            buffer.setPosition(0);
            try {
                // The Vorbis check can throw instead of returning false, so a throw is treated as
                // no match.
                if (VorbisHeaders.verifyCapturePattern(1, buffer, true)) {
                    this.streamReader = new VorbisStreamReader(1);
                    return true;
                }
            } catch (MediaParseException e) {
                // not a Vorbis stream
            }

            buffer.setPosition(0);
            if (OpusStreamReader.peekStartsWith(buffer, OpusStreamReader.SIGNATURE)) {
                this.streamReader = new OpusStreamReader(1);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean sniff(InputSource input) throws IOException {
        try {
            return sniffInternal(input);
        } catch (MediaParseException e) {
            return false;
        }
    }

    @Override
    public final void init(OutputSink output) {
        this.output = output;
    }

    @Override
    public final int read(InputSource input, SeekPosition seekPosition) throws IOException {
        // getClass throws NullPointerException when init has not set the output.
        this.output.getClass();
        if (this.streamReader == null) {
            // Sniffs on demand when sniff was never called; resetPeek rewinds the peek so that
            // parsing starts from the same place.
            if (!sniffInternal(input)) {
                throw MediaParseException.malformed(null, "Failed to determine bitstream type");
            }
            input.resetPeek();
        }

        if (!this.initialized) {
            // Declares exactly one track, id 0 and type 1, and then closes the track list right
            // away.
            TrackSink track = this.output.track(0, 1);
            this.output.endTracks();
            OggStreamReader reader = this.streamReader;
            reader.extractorOutput = this.output;
            reader.trackOutput = track;
            reader.reset(true);
            this.initialized = true;
        }

        OggStreamReader reader = this.streamReader;
        PacketAssembler packet = (PacketAssembler) reader.oggPacket;
        ((TrackSink) reader.trackOutput).getClass();
        int state = reader.state;
        // Reader states: 0 reads headers, 1 skips to the payload start, 2 reads payload, 3 has
        // ended; any other state returns -1. Return values are 0 to keep going, 1 after storing a
        // byte position in seekPosition, and -1 at the end.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    return -1;
                }
                // A result of 0 or more is a byte offset the caller must seek to. A result below
                // -1 encodes a granule as -(result + 2); for example, -7 gives 5, which goes to
                // onSeekEnd.
                long seekResult = ((PageSeeker) reader.oggSeeker).read(input);
                if (seekResult >= 0L) {
                    seekPosition.position = seekResult;
                    return 1;
                }
                if (seekResult < -1L) {
                    reader.onSeekEnd(-(seekResult + 2L));
                }
                // The seek index is published once, on the first pass through the payload state.
                if (!reader.seekMapSet) {
                    SeekIndex seekIndex = ((PageSeeker) reader.oggSeeker).createSeekIndex();
                    seekIndex.getClass();
                    ((OutputSink) reader.extractorOutput).setSeekIndex(seekIndex);
                    seekIndex.getDuration();
                    reader.seekMapSet = true;
                }
                // A positive lengthOfReadPacket means the packet that ended header parsing is
                // still buffered, so it becomes the first payload without reading another.
                if (reader.lengthOfReadPacket <= 0L && !packet.populate(input)) {
                    reader.state = 3;
                    return -1;
                }
                reader.lengthOfReadPacket = 0L;
                ParseBuffer payload = (ParseBuffer) packet.packetArray;
                // A negative count writes nothing.
                long granules = reader.preparePayload(payload);
                if (granules >= 0L) {
                    long currentGranule = reader.currentGranule;
                    // After a seek, packets ending before targetGranule are dropped; the first
                    // packet that reaches it resets targetGranule to -1, so later packets with a
                    // non-negative count all pass. Example: granule 96000 at 48000 Hz gives
                    // 2,000,000 µs.
                    if (currentGranule + granules >= reader.targetGranule) {
                        long timeUs = currentGranule * 1000000L / reader.sampleRate;
                        ((TrackSink) reader.trackOutput).writeSampleData(payload.limit, payload);
                        ((TrackSink) reader.trackOutput).writeSampleMetadata(timeUs, 1, payload.limit, 0, null);
                        reader.targetGranule = -1L;
                    }
                }
                reader.currentGranule += granules;
                return 0;
            }
            // Skips from the current position to where the first payload begins.
            input.skip((int) reader.payloadStartPosition);
            reader.state = 2;
            return 0;
        }

        ParseBuffer payload;
        // Each accepted header packet moves payloadStartPosition past itself, and
        // lengthOfReadPacket holds the bytes read since the previous start.
        while (true) {
            boolean populated = packet.populate(input);
            payload = (ParseBuffer) packet.packetArray;
            if (!populated) {
                reader.state = 3;
                return -1;
            }
            long position = input.getPosition();
            long start = reader.payloadStartPosition;
            reader.lengthOfReadPacket = position - start;
            if (!reader.readHeaders(payload, start, (SetupData) reader.setupData)) {
                break;
            }
            reader.payloadStartPosition = input.getPosition();
        }

        MediaFormatInfo format = (MediaFormatInfo) ((SetupData) reader.setupData).format;
        reader.sampleRate = format.sampleRate;
        // formatSet keeps the format from being sent again when the reader is reset.
        if (!reader.formatSet) {
            ((TrackSink) reader.trackOutput).setFormat(format);
            reader.formatSet = true;
        }

        PresetSeeker presetSeeker = (PresetSeeker) ((SetupData) reader.setupData).seeker;
        // A seeker supplied by the setup data wins; an unknown length (-1) gets the fallback
        // seeker; otherwise a paged seeker is built.
        if (presetSeeker != null) {
            reader.oggSeeker = presetSeeker;
        } else if (input.getLength() == -1L) {
            reader.oggSeeker = new FallbackSeeker(7);
        } else {
            PageHeader header = (PageHeader) packet.pageHeader;
            boolean lastPage = (header.type & 4) != 0;
            // Passes the first payload offset, the stream length, the full size of the current
            // page, its granule and whether bit value 4 of its type is set.
            reader.oggSeeker = new PagedSeeker(reader, reader.payloadStartPosition, input.getLength(),
                    header.headerSize + header.bodySize, header.granulePosition, lastPage, false);
        }
        reader.state = 2;

        // Grow the packet buffer to the largest possible Ogg packet size
        byte[] data = payload.data;
        // If the buffer is already at that size, nothing is copied; otherwise it grows to
        // max(65025, limit) and the limit is kept.
        if (data.length == 65025) {
            return 0;
        }
        byte[] bs = Arrays.copyOf(data, Math.max(65025, payload.limit));
        payload.replaceData(payload.limit, bs);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Does nothing before a reader has been chosen.
        OggStreamReader reader = this.streamReader;
        if (reader != null) {
            PacketAssembler packet = (PacketAssembler) reader.oggPacket;
            PageHeader header = (PageHeader) packet.pageHeader;
            // Clearing the page header and packet state makes the next populate start from a fresh
            // page at the new position.
            header.type = 0;
            header.granulePosition = 0L;
            header.segmentCount = 0;
            header.headerSize = 0;
            header.bodySize = 0;
            ((ParseBuffer) packet.packetArray).resetTo(0);
            packet.currentSegmentIndex = -1;
            packet.populated = false;
            if (position == 0L) {
                // A seek to byte 0 restarts the reader and passes true only while no seek index
                // has been published.
                reader.reset(!reader.seekMapSet);
                return;
            }
            if (reader.state != 0) {
                // While headers are still being read (state 0), nothing changes. Otherwise the
                // time becomes a granule: 48000 Hz and 500000 µs give 24000.
                long targetGranule = reader.targetGranule = reader.sampleRate * timeUs / 1000000L;
                PageSeeker seeker = (PageSeeker) reader.oggSeeker;
                seeker.startSeek(targetGranule);
                reader.state = 2;
            }
        }
    }

    @Override
    public final void release() {
    }
}
