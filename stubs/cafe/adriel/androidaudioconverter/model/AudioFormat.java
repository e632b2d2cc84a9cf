// Stands in for the audio converter library's output formats.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    /**
     * Only MP3 is offered here, while the library also lists AAC, M4A, WMA, WAV and FLAC.
     */
    MP3
}
