/*
 * Redirects destinations 33 to 40 into builder captures. onStart() runs startFieldState() and
 * endFieldState() back to back, maps the destination to a capture kind and calls beginCapture(),
 * and onEnd() calls endCapture(). Child types 81, 82, 84 and 85 stay with this instance; all other
 * destinations and children go to RtfStructureHandler.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class MarkupHandler extends RtfStructureHandler
{
    MarkupHandler(RangeContext ctx)
    {
        super(ctx);
    }

    @Override
    final void onStart(RtfControlWord controlWord) throws Exception
    {
        switch (this.getCurrentDestination().getType())
        {
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                this.startFieldState();
                this.endFieldState();

                int destination;
                // Pairs share a kind: 33 and 34 give 1, and 35 and 36 give 3. 37, 38, 39 and 40
                // give 0, 4, 2 and 5 in turn. The default branch cannot be reached while the outer
                // case list matches this one.
                switch (this.getCurrentDestination().getType())
                {
                    case 33:
                    case 34:
                        destination = 1;
                        break;
                    case 35:
                    case 36:
                        destination = 3;
                        break;
                    case 37:
                        destination = 0;
                        break;
                    case 38:
                        destination = 4;
                        break;
                    case 39:
                        destination = 2;
                        break;
                    case 40:
                        destination = 5;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected destination type.");
                }

                this.getBuilder().beginCapture(destination);
                break;
            default:
                super.onStart(controlWord);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception
    {
        switch (this.getCurrentDestination().getType())
        {
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                // This closes the capture begun in onStart(), so the two case lists must stay
                // identical.
                this.getBuilder().endCapture();
                break;
            default:
                super.onEnd();
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType type) throws Exception
    {
        switch (type.getType())
        {
            // Type 83 is not in this list and goes to the base class like every other unlisted
            // type.
            case 81:
            case 82:
            case 84:
            case 85:
                return this;
        }

        return super.createHandler(type);
    }
}
