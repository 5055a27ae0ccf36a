package mainapp.moduleInterfaces;

import java.util.List;
import java.util.Map;

/**
 * A class that implements this interface is able to
 * run Duplicate Detection on list of student names/IDs given their source code file paths.
 *
 * Refer to the following JavaDocs on what is expected from the rating and comparison results.
 *
 * @see #runDuplicateDetection(List, List)
 * @see #getStudentTotalDuplicateRating(String)
 * @see #getStudentDuplicateComparisons(String)
 * <br><br>
 * The following Enum should be used: <br><br>
 * {@link mainapp.enums.ModuleType#DUPLICATE_DETECTION}
 */
public interface IDuplicateDetectionModule extends IModule {
    /**
     * Runs duplicate detection algorithm on full list of students and their files in current assignment and compares every student with each other
     *
     * @param studentNames List of names of students and their IDs to be processed and later compared with each other
     * @param sourceFilePaths List of absolute paths to source files for the current assignment ordered in the same order as the studentNames list
     * @return if duplicate detection was successfully ran
     */
    boolean runDuplicateDetection(List<String> studentNames, List<String> sourceFilePaths);

    /**
     * Returns the final duplicate rating for the comparison of this student and every other student on the full list given previously <br>
     * Returns the rating in the range [0.0 to 1.0] (greater the value, more duplicate the student is)
     *
     * @param studentName Name and ID of the student to get the total sum of all duplicates found in comparison to every other student
     * @return duplicate rating of the student or -1 in case of error
     */
    double getStudentTotalDuplicateRating(String studentName);

    /**
     * Returns the duplicate comparison result between this student and every other student on the full list given previously <br>
     * Returns the rating in the range [0.0 to 1.0] (greater the value, more duplicate the student is)
     *
     * @param studentName Name and ID of the student to get the duplicate comparison result to every other student
     * @return Map of every other student name to their duplicate comparison score with studentName, to individually get the score you can pass the other student's name as a key into the map
     */
    Map<String, Double> getStudentDuplicateComparisons(String studentName);
}
