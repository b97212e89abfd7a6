// Stand-in for the document capture SDK's frame analysis result (com.miteksystems.misnap).
package com.miteksystems.misnap.analyzer;

public class MiSnapAnalyzerResult {

    /** Which checks a preview frame passed. */
    public static final class FrameChecks {
    }
}
