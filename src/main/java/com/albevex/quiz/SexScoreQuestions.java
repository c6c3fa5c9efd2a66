/*
 * Maps each gender and quiz question to a string resource id for QuizQuestionsActivity. The table
 * has four rows of thirty ids: rows 0 and 1 hold question ids for boys and girls, and rows 2 and 3
 * hold the ids named as answers in the same order. Within each row the ids run Sikker sex, Risk,
 * Love, ten per quiz. QuizQuestionsActivity picks the row by the stored gender number and the
 * column by quiz offset plus question number, then reads that id and the four ids after it.
 */
package com.albevex.quiz;

import selrolor.sex_education.R;

/**
 * Holds only the constant table; fields in an interface are implicitly public, static and final,
 * so code reads it as SexScoreQuestions.list without an instance.
 */
public interface SexScoreQuestions {
    /**
     * Columns 0 to 9 belong to SAFE, 10 to 19 to RISK and 20 to 29 to LOVE. For example, a boy on
     * the first LOVE question reads list[0][20], which is Love_Boys_Q01; the parsed correct index
     * comes from that id plus 1 and the answers from plus 2 to plus 4. Each row must keep at least
     * 30 entries in this order, because the largest column read is 20 + 9 = 29. The row is chosen
     * by the stored gender number itself. final fixes only the array reference; its entries can
     * still be assigned.
     */
    public static final int list[][] = new int[][] {
            //Boys questions
            {R.string.Sikker_Sex_Boys_Q01,
            R.string.Sikker_Sex_Boys_Q02,
            R.string.Sikker_Sex_Boys_Q03,
            R.string.Sikker_Sex_Boys_Q04,
            R.string.Sikker_Sex_Boys_Q05,
            R.string.Sikker_Sex_Boys_Q06,
            R.string.Sikker_Sex_Boys_Q07,
            R.string.Sikker_Sex_Boys_Q08,
            R.string.Sikker_Sex_Boys_Q09,
            R.string.Sikker_Sex_Boys_Q10,
            
            R.string.Risk_Boys_Q01,
            R.string.Risk_Boys_Q02,
            R.string.Risk_Boys_Q03,
            R.string.Risk_Boys_Q04,
            R.string.Risk_Boys_Q05,
            R.string.Risk_Boys_Q06,
            R.string.Risk_Boys_Q07,
            R.string.Risk_Boys_Q08,
            R.string.Risk_Boys_Q09,
            R.string.Risk_Boys_Q10,
            
            R.string.Love_Boys_Q01,
            R.string.Love_Boys_Q02,
            R.string.Love_Boys_Q03,
            R.string.Love_Boys_Q04,
            R.string.Love_Boys_Q05,
            R.string.Love_Boys_Q06,
            R.string.Love_Boys_Q07,
            R.string.Love_Boys_Q08,
            R.string.Love_Boys_Q09,
            R.string.Love_Boys_Q10
            },
            //Girls Questions
            {R.string.Sikker_Sex_Girls_Q01,
            R.string.Sikker_Sex_Girls_Q02,
            R.string.Sikker_Sex_Girls_Q03,
            R.string.Sikker_Sex_Girls_Q04,
            R.string.Sikker_Sex_Girls_Q05,
            R.string.Sikker_Sex_Girls_Q06,
            R.string.Sikker_Sex_Girls_Q07,
            R.string.Sikker_Sex_Girls_Q08,
            R.string.Sikker_Sex_Girls_Q09,
            R.string.Sikker_Sex_Girls_Q10,
            
            R.string.Risk_Girls_Q01,
            R.string.Risk_Girls_Q02,
            R.string.Risk_Girls_Q03,
            R.string.Risk_Girls_Q04,
            R.string.Risk_Girls_Q05,
            R.string.Risk_Girls_Q06,
            R.string.Risk_Girls_Q07,
            R.string.Risk_Girls_Q08,
            R.string.Risk_Girls_Q09,
            R.string.Risk_Girls_Q10,
            
            R.string.Love_Girls_Q01,
            R.string.Love_Girls_Q02,
            R.string.Love_Girls_Q03,
            R.string.Love_Girls_Q04,
            R.string.Love_Girls_Q05,
            R.string.Love_Girls_Q06,
            R.string.Love_Girls_Q07,
            R.string.Love_Girls_Q08,
            R.string.Love_Girls_Q09,
            R.string.Love_Girls_Q10
            },
            //Boys answers
            {R.string.Sikker_Sex_Boys_Q01_Answer,
            R.string.Sikker_Sex_Boys_Q02_Answer,
            R.string.Sikker_Sex_Boys_Q03_Answer,
            R.string.Sikker_Sex_Boys_Q04_Answer,
            R.string.Sikker_Sex_Boys_Q05_Answer,
            R.string.Sikker_Sex_Boys_Q06_Answer,
            R.string.Sikker_Sex_Boys_Q07_Answer,
            R.string.Sikker_Sex_Boys_Q08_Answer,
            R.string.Sikker_Sex_Boys_Q09_Answer,
            R.string.Sikker_Sex_Boys_Q10_Answer,
            
            R.string.Risk_Boys_Q01_Answer,
            R.string.Risk_Boys_Q02_Answer,
            R.string.Risk_Boys_Q03_Answer,
            R.string.Risk_Boys_Q04_Answer,
            R.string.Risk_Boys_Q05_Answer,
            R.string.Risk_Boys_Q06_Answer,
            R.string.Risk_Boys_Q07_Answer,
            R.string.Risk_Boys_Q08_Answer,
            R.string.Risk_Boys_Q09_Answer,
            R.string.Risk_Boys_Q10_Answer,
            
            R.string.Love_Boys_Q01_Answer,
            R.string.Love_Boys_Q02_Answer,
            R.string.Love_Boys_Q03_Answer,
            R.string.Love_Boys_Q04_Answer,
            R.string.Love_Boys_Q05_Answer,
            R.string.Love_Boys_Q06_Answer,
            R.string.Love_Boys_Q07_Answer,
            R.string.Love_Boys_Q08_Answer,
            R.string.Love_Boys_Q09_Answer,
            R.string.Love_Boys_Q10_Answer
            },
            //Girls answers
            {R.string.Sikker_Sex_Girls_Q01_Answer,
            R.string.Sikker_Sex_Girls_Q02_Answer,
            R.string.Sikker_Sex_Girls_Q03_Answer,
            R.string.Sikker_Sex_Girls_Q04_Answer,
            R.string.Sikker_Sex_Girls_Q05_Answer,
            R.string.Sikker_Sex_Girls_Q06_Answer,
            R.string.Sikker_Sex_Girls_Q07_Answer,
            R.string.Sikker_Sex_Girls_Q08_Answer,
            R.string.Sikker_Sex_Girls_Q09_Answer,
            R.string.Sikker_Sex_Girls_Q10_Answer,
            
            R.string.Risk_Girls_Q01_Answer,
            R.string.Risk_Girls_Q02_Answer,
            R.string.Risk_Girls_Q03_Answer,
            R.string.Risk_Girls_Q04_Answer,
            R.string.Risk_Girls_Q05_Answer,
            R.string.Risk_Girls_Q06_Answer,
            R.string.Risk_Girls_Q07_Answer,
            R.string.Risk_Girls_Q08_Answer,
            R.string.Risk_Girls_Q09_Answer,
            R.string.Risk_Girls_Q10_Answer,
            
            R.string.Love_Girls_Q01_Answer,
            R.string.Love_Girls_Q02_Answer,
            R.string.Love_Girls_Q03_Answer,
            R.string.Love_Girls_Q04_Answer,
            R.string.Love_Girls_Q05_Answer,
            R.string.Love_Girls_Q06_Answer,
            R.string.Love_Girls_Q07_Answer,
            R.string.Love_Girls_Q08_Answer,
            R.string.Love_Girls_Q09_Answer,
            R.string.Love_Girls_Q10_Answer
            }
                                            };
    
}
