/*
 * Identifies an exam ticket by its number and group, finds its picture among bundled asset names
 * and fetches its questions from the exam database. Equality and hashing use only Number and
 * TicketGroup.
 */
package app.velnedex.free.dao

import android.graphics.Bitmap
import app.velnedex.free.AssetImages
import app.velnedex.free.DB

data class Ticket(
    val Number: Int,
    val TicketGroup: TicketGroup
) {
    fun loadBitmap(): Bitmap? {
        // Tries each image index, first without and then with the group suffix
        for (i in 1..20) {
            var resName = "pdd_" + Number + "_" + i;
            var bitmap = AssetImages.instance.loadBitmap(resName + ".jpg");
            if (bitmap != null) return bitmap;

            // Any group other than AB uses the "cd" suffix. For example, Number 5 in AB tries
            // pdd_5_1.jpg, then pdd_5_1_ab.jpg, then pdd_5_2.jpg, and so on. It gives null only
            // after all 40 names miss.
            var ext = if (TicketGroup == app.velnedex.free.dao.TicketGroup.AB) "ab" else "cd";
            resName += "_" + ext;


            val imageName = resName + ".jpg";

            bitmap = AssetImages.instance.loadBitmap(imageName);
            if (bitmap != null) return bitmap;
        }

        return null;
    }

    fun getQuestions(): Array<Question> {
        return DB.getExamDatabase().getQuestionDao().findQuestions(Number, TicketGroup);
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other?.javaClass != Ticket::class.java)
            return false;

        other as Ticket;
        if (Number != other.Number) {
            return false
        }

        return TicketGroup == other.TicketGroup
    }

    override fun hashCode(): Int {
        // Number 7 with a group value of 2 hashes to 207.
        return Number + TicketGroup.value * 100;
    }
}
